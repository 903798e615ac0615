/*
 * Builds bill fixtures from the owner and waiter fixtures, each with rbr 10, the getGotovina
 * payment type from VrstaPlacanjaDataTest, a fixed zastitni kod and one or two items.
 */
package hr.taltalix.posm.persistence.data.domain.mock;

import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Stavka;

import java.util.Date;

public class RacunDataTest {

    private static Date trenutniDatum = new Date(2013, 2, 1);

    public static Racun createRacun1() {

        Stavka s = new Stavka(AsortimanDataTest.getVinoMalvazija());
        Racun r = new Racun(VlasnikDataTest.createVlasnikIII(), KonobariDataTest.createKonobarKristijan());
        r.setRedniBrojRacuna(10l);
        r.setVrstaPlacanja(VrstaPlacanjaDataTest.getGotovina());
        r.postaviZastitniKod("d806d4be592303b857ea59e0db6e373d");
        r.dodajStavku(s);
        return r;
    }

    public static Racun createRacun2(){

        Stavka s1 = new Stavka(AsortimanDataTest.getVinoMalvazija());
        Stavka s2 = new Stavka(AsortimanDataTest.getBlatinaBarrique());
        Racun r = new Racun(VlasnikDataTest.createVlasnikIII(), KonobariDataTest.createKonobarKristijan());
        // Both bills share rbr and zastitni kod and add the same first item; this one also adds
        // BLATINA BARRIQUE.
        r.setRedniBrojRacuna(10l);
        r.setVrstaPlacanja(VrstaPlacanjaDataTest.getGotovina());
        r.postaviZastitniKod("d806d4be592303b857ea59e0db6e373d");
        r.dodajStavku(s1);
        r.dodajStavku(s2);
        return r;
    }

}
