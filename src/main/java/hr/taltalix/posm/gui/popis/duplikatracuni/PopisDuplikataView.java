/*
 * The view contract for the duplicate-bills screen: a table to fill plus the ability to finish the
 * screen.
 */
package hr.taltalix.posm.gui.popis.duplikatracuni;

import android.widget.TableLayout;

import hr.taltalix.posm.gui.main.FinishableActivity;

public interface PopisDuplikataView extends FinishableActivity {

    TableLayout getTableLayout();
    
}
