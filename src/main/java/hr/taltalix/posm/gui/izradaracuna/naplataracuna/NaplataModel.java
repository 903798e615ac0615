/*
 * Supplies the waiter, bill and owner needed to charge and print a bill.
 */
package hr.taltalix.posm.gui.izradaracuna.naplataracuna;

import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;

public interface NaplataModel {

    Konobar getKonobar();

    Racun getRacun();

    Vlasnik getVlasnik();
}
