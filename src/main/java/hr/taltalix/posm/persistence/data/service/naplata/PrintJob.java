/*
 * Links a bill to the time, waiter and owner it is printed for, in final fields. Jobs are made
 * only through createPrintJob and kept in PrintSpooler's set, so equals and hashCode decide which
 * jobs count as duplicates.
 */
package hr.taltalix.posm.persistence.data.service.naplata;

import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;

import java.io.Serializable;
import java.util.Calendar;

public class PrintJob implements Serializable {

    private final Calendar calendar;
    private final Konobar konobar;
    private final Racun racun;
    private final Vlasnik vlasnik;

    /**
     * No argument is checked, so a null part only shows up later as a NullPointerException in
     * equals or hashCode.
     */
    private PrintJob(final Calendar aCalendar,
                     final Konobar aKonobar,
                     final Racun aRacun,
                     final Vlasnik aVlasnik) {
        this.calendar = aCalendar;
        this.konobar = aKonobar;
        this.racun = aRacun;
        this.vlasnik = aVlasnik;
    }

    public static PrintJob createPrintJob(Calendar aCalendar, Konobar aKonobar, Racun aRacun, Vlasnik aVlasnik) {
        return new PrintJob(aCalendar, aKonobar, aRacun, aVlasnik);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public Konobar getKonobar() {
        return konobar;
    }

    public Racun getRacun() {
        return racun;
    }

    public Vlasnik getVlasnik() {
        return vlasnik;
    }

    /**
     * Two jobs are equal only when they have the same class and all four parts are equal; any null
     * field throws here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PrintJob printJob = (PrintJob) o;

        if (!calendar.equals(printJob.calendar)) {
            return false;
        }
        if (!konobar.equals(printJob.konobar)) {
            return false;
        }
        if (!racun.equals(printJob.racun)) {
            return false;
        }
        if (!vlasnik.equals(printJob.vlasnik)) {
            return false;
        }

        return true;
    }

    /**
     * Mixes the parts with factor 31 as ((v*31+k)*31+r)*31+c. The order differs from the one in
     * equals, which does not matter. A job's parts, including its mutable Calendar, must not
     * change while the job sits in a hash set.
     */
    @Override
    public int hashCode() {
        int result = vlasnik.hashCode();
        result = 31 * result + konobar.hashCode();
        result = 31 * result + racun.hashCode();
        result = 31 * result + calendar.hashCode();
        return result;
    }
}
