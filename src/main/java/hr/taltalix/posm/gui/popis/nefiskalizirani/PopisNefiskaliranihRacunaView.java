/*
 * Lets the presenter fill the bills table, attach and toggle the fiscalize button, and close the
 * screen.
 */
package hr.taltalix.posm.gui.popis.nefiskalizirani;

import android.view.View;
import android.widget.TableLayout;

import hr.taltalix.posm.gui.main.FinishableActivity;

public interface PopisNefiskaliranihRacunaView extends FinishableActivity {

    TableLayout getTableLayout();

    void setFiskalizirajClickListener(View.OnClickListener listener);

    void disableFiskalizirajButton();

    void enableFiskalizirajButton();
}
