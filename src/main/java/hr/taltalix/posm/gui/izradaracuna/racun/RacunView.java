/*
 * Exposes the receipt screen's item table and total field to the presenter.
 */
package hr.taltalix.posm.gui.izradaracuna.racun;

import android.widget.TableLayout;
import android.widget.TextView;

public interface RacunView {

	TableLayout getTableLayout();

	TextView getIznosRacuna();

}
