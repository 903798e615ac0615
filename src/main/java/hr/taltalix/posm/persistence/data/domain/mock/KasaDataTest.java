/*
 * Builds a register fixture with id and last rbr both 1, a fixed owner OIB, and the same calendar
 * value for the last-bill, opening and closing dates.
 */
package hr.taltalix.posm.persistence.data.domain.mock;

import hr.taltalix.posm.persistence.data.domain.Kasa;

import java.util.Date;

public class KasaDataTest {

    /**
     * The deprecated Date constructor takes the year minus 1900 and a zero-based month.
     */
    private static Date trenutniDatum = new Date(2013 - 1900, 2, 1);
    private static Date pocetniDatum = new Date(2013 - 1900, 2, 1);
    private static Date krajnjiDatum = new Date(2013 - 1900, 2, 1);

    public static Kasa createKasa() {
        Kasa k = new Kasa();
        Integer defaultId = 1;
        k.setId(defaultId);
        k.setDatumZadnjegRacuna(trenutniDatum);
        k.setVlasnikOib("94114100359");
        k.setZadnjiRbr(defaultId);
        k.setDatumOtvaranja(pocetniDatum);
        k.setDatumZatvaranja(krajnjiDatum);
        return k;
    }
}
