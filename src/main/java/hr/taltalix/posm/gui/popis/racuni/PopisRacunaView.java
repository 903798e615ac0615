/*
 * Exposes the table, the duplicate, calendar and storno buttons, and activity finishing for the
 * presenter.
 */
package hr.taltalix.posm.gui.popis.racuni;

import android.widget.Button;
import android.widget.TableLayout;

import hr.taltalix.posm.gui.main.FinishableActivity;

public interface PopisRacunaView extends FinishableActivity {

	TableLayout getTableLayout();
	
	Button getDuplikatButton();
	
	Button getCalendarButton();
	
	Button getStornoButton();
	
}
