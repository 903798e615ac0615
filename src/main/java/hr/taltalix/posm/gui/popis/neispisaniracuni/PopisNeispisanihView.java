/*
 * Lists what the presenter needs from the pending-receipts screen: its table, a listener and a
 * disable switch for the reprint button, and finishing through FinishableActivity.
 */
package hr.taltalix.posm.gui.popis.neispisaniracuni;

import android.view.View;
import android.widget.TableLayout;

import hr.taltalix.posm.gui.main.FinishableActivity;

public interface PopisNeispisanihView extends FinishableActivity{
    public TableLayout getTableLayout();

    public void setIspisNeispisanogRacunaButtonClickListener(View.OnClickListener listener);
    
    public void disableIspisButton();
}
