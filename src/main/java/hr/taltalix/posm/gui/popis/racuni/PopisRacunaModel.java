/*
 * Lists what PopisRacunaPresenter reads from the receipt-list screen: the waiter, the owner and
 * the currently selected receipt.
 */
package hr.taltalix.posm.gui.popis.racuni;

import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;

public interface PopisRacunaModel {
    public Konobar getKonobar();

    public Vlasnik getVlasnik();

    public Racun getOdabraniRacun();
}
