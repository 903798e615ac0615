/*
 * Factories for Guava predicates that check a bill's state. Each call returns a new predicate. A
 * null bill throws NullPointerException instead of returning false. String checks treat null and
 * empty alike, and each && chain stops at the first missing field. NaplataModule puts five of
 * these into the pre-charge list, and AbstractNaplataManager runs them in that list's order.
 */
package hr.taltalix.posm.persistence.data.service.naplata;

import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.inject.internal.util.$Preconditions;

import hr.taltalix.posm.persistence.data.domain.Racun;

public class ValidatorUtils {

    /**
     * True only for a bill not yet marked paid. Used before charging so the same bill cannot be
     * charged twice.
     */
    public static Predicate<Racun> createRacunNenaplacenValidator() {
        return new Predicate<Racun>() {
            @Override
            public boolean apply(final Racun aRacun) {
                return !$Preconditions.checkNotNull(aRacun).getIsNaplacen();
            }
        };
    }

    /**
     * The opposite check: true only once the bill is marked paid, which fits checks after
     * charging.
     */
    public static Predicate<Racun> createRacunNaplacenValidator() {
        return new Predicate<Racun>() {
            @Override
            public boolean apply(final Racun aRacun) {
                return $Preconditions.checkNotNull(aRacun).getIsNaplacen();
            }
        };
    }

    /**
     * Rejects a bill with no items.
     */
    public static Predicate<Racun> createRacunStavkeSizeValidator() {
        return new Predicate<Racun>() {
            @Override
            public boolean apply(final Racun aRacun) {
                return !$Preconditions.checkNotNull(aRacun).getStavke().isEmpty();
            }
        };
    }

    /**
     * All four waiter fields must be non-empty. Example: an empty waiter OIB fails even when the
     * name and codes are set.
     */
    public static Predicate<Racun> createRacunKonobarValidator() {
        return new Predicate<Racun>() {
            @Override
            public boolean apply(final Racun aRacun) {
                $Preconditions.checkNotNull(aRacun);
                return  !Strings.isNullOrEmpty(aRacun.getOibKonobara()) &&
                        !Strings.isNullOrEmpty(aRacun.getNazivKonobara()) &&
                        !Strings.isNullOrEmpty(aRacun.getSifraKonobara()) &&
                        !Strings.isNullOrEmpty(aRacun.getNazivKonobaraZaIspis());
            }
        };
    }

    /**
     * Requires the payment type's code, kind and name.
     */
    public static Predicate<Racun> createRacunVrstaPlacanjaValidator() {
        return new Predicate<Racun>() {
            @Override
            public boolean apply(final Racun aRacun) {
                $Preconditions.checkNotNull(aRacun);
                return  !Strings.isNullOrEmpty(aRacun.getSifraVrstePlacanja()) &&
                        !Strings.isNullOrEmpty(aRacun.getVrstaNaplate()) &&
                        !Strings.isNullOrEmpty(aRacun.getNazivVrsteNaplate());
            }
        };
    }

    /**
     * Requires the owner's OIB, the business premises label and the register code.
     */
    public static Predicate<Racun> createRacunVlasnikValidator() {
        return new Predicate<Racun>() {
            @Override
            public boolean apply(final Racun aRacun) {
                $Preconditions.checkNotNull(aRacun);
                return  !Strings.isNullOrEmpty(aRacun.getOibVlasnika()) &&
                        !Strings.isNullOrEmpty(aRacun.getOznakaPoslovnogProstora()) &&
                        !Strings.isNullOrEmpty(aRacun.getSifraKase());
            }
        };
    }

    /**
     * True only when both the JIR and the ZKI are present, that is, fiscalization finished fully.
     */
    public static Predicate<Racun> createRacunFiskalizacijaValidator() {
        return new Predicate<Racun>() {
            @Override
            public boolean apply(final Racun aRacun) {
                $Preconditions.checkNotNull(aRacun);
                return  !Strings.isNullOrEmpty(aRacun.getJir()) &&
                        !Strings.isNullOrEmpty(aRacun.getZastitniKod());
            }
        };
    }

    /**
     * Checks only the ZKI. A bill saved by zkiSpremiRacun passes even if its JIR request then
     * failed.
     */
    public static Predicate<Racun> createRacunZKIValidator() {
        return new Predicate<Racun>() {
            @Override
            public boolean apply(final Racun aRacun) {
                $Preconditions.checkNotNull(aRacun);
                return !Strings.isNullOrEmpty(aRacun.getZastitniKod());
            }
        };
    }
}
