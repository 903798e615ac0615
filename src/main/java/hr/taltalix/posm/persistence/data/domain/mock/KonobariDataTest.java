/*
 * Builds three waiter fixtures, each with a name, a sifra equal to its lozinka and a distinct OIB,
 * and collects them into one list.
 */
package hr.taltalix.posm.persistence.data.domain.mock;

import com.google.common.collect.Lists;

import hr.taltalix.posm.persistence.data.domain.Konobar;

import java.util.List;

public class KonobariDataTest {
    public static List<Konobar> createTestKonobari() {
        // The list is ordered by sifra 111, 112, 113, which differs from the order of the factory
        // methods in this class.
        List<Konobar> l = Lists.newArrayList();
        Konobar k = createKonobarKristijan();
        Konobar g = createKonobarGoran();
        Konobar s = createKonobarSilena();
        l.add(k);
        l.add(g);
        l.add(s);
        return l;
    }

    /**
     * LoggingEventsDataTest and the bill fixtures reuse this waiter, so its fields feed their
     * output.
     */
    public static Konobar createKonobarKristijan() {
        Konobar konobar = new Konobar();
        konobar.setNaziv("Marko Horvat");
        konobar.setSifra("111");
        konobar.setLozinka("111");
        konobar.setOib("12345678911");
        return konobar;
    }

    public static Konobar createKonobarSilena() {
        Konobar konobar = new Konobar();
        konobar.setNaziv("Ana Kovač");
        konobar.setSifra("113");
        konobar.setLozinka("113");
        konobar.setOib("12345678912");
        return konobar;
    }

    public static Konobar createKonobarGoran() {
        Konobar konobar = new Konobar();
        konobar.setNaziv("Ivan Babić");
        konobar.setSifra("112");
        konobar.setLozinka("112");
        konobar.setOib("12345678913");
        return konobar;
    }
}
