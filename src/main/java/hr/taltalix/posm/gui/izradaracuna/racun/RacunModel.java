/*
 * Supplies the receipt that the receipt screen's presenter displays.
 */
package hr.taltalix.posm.gui.izradaracuna.racun;

import hr.taltalix.posm.persistence.data.domain.Racun;

public interface RacunModel {

	Racun getRacun();

}
