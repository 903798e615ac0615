/*
 * Source of the bill whose items the item table edits.
 */
package hr.taltalix.posm.gui.izradaracuna.artikli;

import hr.taltalix.posm.persistence.data.domain.Racun;

public interface ArtikliModel {

    Racun getRacun();
}
