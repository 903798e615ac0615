/*
 * Static factories for Guava functions used around charging and printing.
 */
package hr.taltalix.posm.persistence.data.service.naplata;

import com.google.common.base.Function;
import com.google.inject.internal.util.$Preconditions;

import hr.taltalix.posm.persistence.data.domain.Racun;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NaplataUtils {

    public static Function<Racun, Void> createFunctionSpremiRacunIStavke() {
        return new Function<Racun, Void>() {
            @Override
            public Void apply(final Racun aRacun) {

                return null;
            }
        };
    }

    /**
     * Sorts the given list in place by ascending bill sequence number and returns that same list.
     * Example: numbers 7, 3, 5 become 3, 5, 7. An unmodifiable list throws
     * UnsupportedOperationException.
     */
    public static Function<List<PrintJob>, List<PrintJob>> createFunctionPrintJobSorter() {
        return new Function<List<PrintJob>, List<PrintJob>>() {
            @Override
            public List<PrintJob> apply(final List<PrintJob> aListPrintJob) {

                $Preconditions.checkNotNull(aListPrintJob);

                Collections.sort(aListPrintJob, new Comparator<PrintJob>() {
                    @Override
                    public int compare(final PrintJob aPj1, final PrintJob aPj2) {
                        // The numbers are compared with > (unboxed) and then with equals, so equal
                        // numbers give 0. A null job throws NullPointerException, and so does a
                        // null number when it is unboxed.
                        if ($Preconditions.checkNotNull(aPj1).getRacun().getRedniBrojRacuna() >
                                $Preconditions.checkNotNull(aPj2).getRacun().getRedniBrojRacuna()) {
                            return 1;
                        } else if (aPj1.getRacun().getRedniBrojRacuna().equals(aPj2.getRacun().getRedniBrojRacuna())) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                return aListPrintJob;
            }
        };
    }

}
