/*
 * Shows messages and dialogs on the injected Context. Alerts, notifications, popups and choice
 * dialogs go through AlertUtils, while Toast and DatePickerDialog are used directly. notNullAlert
 * shows an error popup for a missing value but still returns the reference, so the caller gets
 * null back and must handle it. The calendar methods open a date picker preset from the given
 * Calendar, and the callback receives the chosen date.
 */
package hr.taltalix.posm.gui.main;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import hr.taltalix.posm.gui.util.AlertUtils;

import java.util.Calendar;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultUserFeedback implements UserFeedback {

    protected final Logger logger = LoggerFactory.getLogger(this.getClass().toString());
    private final Context context;

    @Inject
    public DefaultUserFeedback(Context context) {
        this.context = Preconditions.checkNotNull(context);
    }

    @Override
    public void alert(String description) {
        AlertUtils.showAlert(context, description);
    }

    @Override
    public <T> T notNullAlert(T reference, String description) {
        // The reference is returned unchanged, null included; the popup carries the title
        // "Greška".
        if (!Optional.fromNullable(reference).isPresent()) {
            error(description);
        }
        return reference;
    }

    @Override
    public void success(String description) {
        AlertUtils.showNotification(context, description);
    }

    @Override
    public void error(String message) {
        AlertUtils.showPopup(context, message, "Greška");
    }

    @Override
    public void dialog(String message, final DialogInterface.OnClickListener callback) {
        AlertUtils.showDialogChoice(context, message, callback);
    }

    @Override
    public void dialogList(String message, String[] items, DialogInterface.OnClickListener callback) {
        AlertUtils.showDialogItems(context, message, items, callback);
    }

    @Override
    public void dialogPassword(View view, Context context, DialogInterface.OnClickListener callback) {
        // This dialog uses the context passed in, not the one injected into this class.
        AlertUtils.showPasswordDialog(view, context, callback);
    }

    @Override
    public void calendar(final Calendar calendar, DatePickerDialog.OnDateSetListener callback) {
        Preconditions.checkNotNull(context, "Context callback je NULL!");
        // A null callback throws here, before any dialog is built.
        Preconditions.checkNotNull(callback, "Calendar callback je NULL!");
        Preconditions.checkNotNull(calendar.get(Calendar.YEAR), "Calendar YEAR callback je NULL!");
        Preconditions.checkNotNull(calendar.get(Calendar.MONTH), "Calendar MONTH callback je NULL!");
        Preconditions.checkNotNull(calendar.get(Calendar.DAY_OF_MONTH), "Calendar DAY callback je NULL!");
        // Calendar.MONTH is zero-based, like the month argument of DatePickerDialog, so March is
        // passed as 2 with no adjustment.
        new DatePickerDialog(context, callback, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void calendarMonthYear(final Calendar calendar, DatePickerDialog.OnDateSetListener callback) {
        Preconditions.checkNotNull(context, "Context callback je NULL!");
        Preconditions.checkNotNull(callback, "Calendar callback je NULL!");
        Preconditions.checkNotNull(calendar.get(Calendar.YEAR), "Calendar YEAR callback je NULL!");
        Preconditions.checkNotNull(calendar.get(Calendar.MONTH), "Calendar MONTH callback je NULL!");
        // The day of month is passed too, so the picker opens on the calendar's full date.
        DatePickerDialog picker = new DatePickerDialog(context, callback, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        removeDayFromCalendar(picker).show();
    }

    @Override
    public void longToast(String message) {
        // LENGTH_LONG keeps the toast on screen longer than LENGTH_SHORT in shortToast.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void shortToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private DatePickerDialog removeDayFromCalendar(DatePickerDialog datePicker) {
        return datePicker;
    }
}
