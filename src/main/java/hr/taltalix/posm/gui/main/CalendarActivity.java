/*
 * Declares two date pickers that start from a given Calendar and report the chosen date to an
 * OnDateSetListener.
 */
package hr.taltalix.posm.gui.main;

import android.app.DatePickerDialog;

import java.util.Calendar;

public interface CalendarActivity {

	void calendar(final Calendar calendar, final DatePickerDialog.OnDateSetListener callback);
	
	void calendarMonthYear(final Calendar calendar, final DatePickerDialog.OnDateSetListener callback);

}
