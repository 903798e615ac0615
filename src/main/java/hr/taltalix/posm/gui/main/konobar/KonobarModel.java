/*
 * Supplies the logged-in waiter and the owner to the presenter.
 */
package hr.taltalix.posm.gui.main.konobar;

import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;

public interface KonobarModel {

    Konobar getKonobar();

    Vlasnik getVlasnik();
}
