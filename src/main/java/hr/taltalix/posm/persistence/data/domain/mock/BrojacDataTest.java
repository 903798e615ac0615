/*
 * Builds one counter fixture named Brojac.RACUN_BROJAC, with id 1 and its rbr starting at 1.
 */
package hr.taltalix.posm.persistence.data.domain.mock;

import hr.taltalix.posm.persistence.data.domain.Brojac;

public class BrojacDataTest {
    public static Brojac createBrojac1() {
        Brojac b = new Brojac();
        b.setId(1);
        b.setNaziv(Brojac.RACUN_BROJAC);
        b.setGodina(2014);
        b.setRbr(1l);
        return b;
    }
}
