/*
 * Gives the presenter the waiter and owner that the screen was opened with.
 */
package hr.taltalix.posm.gui.popis.nefiskalizirani;

import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;

public interface PopisNefiskaliziranihRacunaModel {

    Konobar getKonobar();

    Vlasnik getVlasnik();
    
}
