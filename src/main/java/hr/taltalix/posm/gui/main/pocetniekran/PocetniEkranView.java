/*
 * Gives the presenter access to the start-screen buttons, so it can attach a click listener to
 * each one.
 */
package hr.taltalix.posm.gui.main.pocetniekran;

import android.widget.Button;

public interface PocetniEkranView {
	Button getIzlazButton();

	Button getIzvozPodatakaButton();

	Button getIzvozSvihPodatakaButton();

	Button getKonfiguracijaKaseButton();

	Button getPocetakRadaButton();

	Button getUcitavanjeCertifikataButton();

	Button getUvozMaticnihPodatakaButton();
}
