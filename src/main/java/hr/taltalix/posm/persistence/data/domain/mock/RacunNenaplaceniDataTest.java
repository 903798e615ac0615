/*
 * Builds a bill with the VINO MALVAZIJA and BLATINA BARRIQUE items but, unlike RacunDataTest, sets
 * no rbr, payment type or zastitni kod, leaving them as the Racun constructor sets them.
 */
package hr.taltalix.posm.persistence.data.domain.mock;

import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Stavka;

import java.util.Date;

public class RacunNenaplaceniDataTest {

    private static Date trenutniDatum = new Date(2013, 2, 1);

    public static Racun createNenaplaceniRacun_1() {

        Stavka s1 = new Stavka(AsortimanDataTest.getVinoMalvazija());
        Stavka s2 = new Stavka(AsortimanDataTest.getBlatinaBarrique());
        Racun r = new Racun(VlasnikDataTest.createVlasnikIII(), KonobariDataTest.createKonobarKristijan());
        r.dodajStavku(s1);
        r.dodajStavku(s2);
        return r;
    }

}
