/*
 * Supplies the waiter whose pending print jobs the list shows.
 */
package hr.taltalix.posm.gui.popis.neispisaniracuni;

import hr.taltalix.posm.persistence.data.domain.Konobar;

public interface PopisNeispisanihModel {
    public Konobar getKonobar();
}
