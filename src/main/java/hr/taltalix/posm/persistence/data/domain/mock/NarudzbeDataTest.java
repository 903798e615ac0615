/*
 * Gathers the two static bill fields into a new list, first then second; the getters return those
 * fields exactly as stored, without building anything.
 */
package hr.taltalix.posm.persistence.data.domain.mock;

import com.google.common.collect.Lists;

import hr.taltalix.posm.persistence.data.domain.Racun;

import java.util.List;

public class NarudzbeDataTest {

    private static Racun prvaRacun;
    private static Racun drugaRacun;

    public static List<Racun> createTestNarudzbe() {
        List<Racun> l = Lists.newArrayList();
        Racun prvi = getPrvaRacun();
        Racun drugi = getDrugaRacun();
        l.add(prvi);
        l.add(drugi);
        return l;
    }

    public static Racun getPrvaRacun() {
        return prvaRacun;
    }

    public static Racun getDrugaRacun() {
        return drugaRacun;
    }

}
