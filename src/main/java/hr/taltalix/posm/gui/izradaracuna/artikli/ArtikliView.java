/*
 * View contract for the item screen: it exposes the table to fill and can close itself.
 */
package hr.taltalix.posm.gui.izradaracuna.artikli;

import android.widget.TableLayout;

import hr.taltalix.posm.gui.main.FinishableActivity;

public interface ArtikliView extends FinishableActivity {

    TableLayout getTableLayout();
}
