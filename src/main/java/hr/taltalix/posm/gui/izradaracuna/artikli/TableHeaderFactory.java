/*
 * Builds the header row of the item table inside the given layout.
 */
package hr.taltalix.posm.gui.izradaracuna.artikli;

import android.widget.TableLayout;

public interface TableHeaderFactory {

    void createHeader(TableLayout tableLayout);
}
