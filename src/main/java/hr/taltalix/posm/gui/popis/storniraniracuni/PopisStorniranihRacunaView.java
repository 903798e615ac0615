/*
 * The screen contract the presenter relies on: it supplies the TableLayout that rows are added to.
 */
package hr.taltalix.posm.gui.popis.storniraniracuni;

import android.widget.TableLayout;

import hr.taltalix.posm.gui.main.FinishableActivity;

public interface PopisStorniranihRacunaView extends FinishableActivity {

    TableLayout getTableLayout();
}
