/*
 * Static helpers that build Android AlertDialogs with fixed Croatian titles and button texts, plus
 * two formatters that turn a Calendar into a string. showPopup and the dialog helpers that end in
 * the builder's show() display the dialog at once. showAlertChoice and showAlertOkChoice only
 * create the dialog and leave showing it to the caller. The button handlers run the given Executor
 * or listener.
 */
package hr.taltalix.posm.gui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import hr.taltalix.posm.R;
import hr.taltalix.posm.fiscal.util.Executor;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AlertUtils {

    public static void showPopup(Context context, String message, String title) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // The listener does nothing. The button still closes the dialog, because AlertDialog
        // buttons dismiss it by default.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();

    }

    public static void showNotification(Context context, String message) {
        showPopup(context, message, "Uspjeh");
    }

    public static void showAlert(Context context, String message) {
        showPopup(context, message, "Greška");
    }


    public static AlertDialog showAlertChoice(final Context context, String message, final Executor ex) {
        return new AlertDialog.Builder(context).setTitle("Učitavanje certifikate")
                .setMessage(message).setIcon(R.drawable.ok_button).setPositiveButton("Učitaj",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // execute runs on the UI thread before dismiss, so the dialog
                                // stays up until the executor returns, and an exception skips the
                                // dismiss.
                                ex.execute();
                                dialog.dismiss();
                            }

                        }).setNegativeButton("Odustani", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).create();
    }

    /**
     * This variant has no negative button. Leaving without Učitaj is only possible by cancelling,
     * which the builder allows by default.
     */
    public static AlertDialog showAlertOkChoice(final Context context, String message, final Executor ex) {
        return new AlertDialog.Builder(context).setTitle("Učitavanje certifikate")
                .setMessage(message).setIcon(R.drawable.ok_button).setPositiveButton("Učitaj",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ex.execute();
                                dialog.dismiss();
                            }

                        }).create();
    }

    public static String formatCalendar(Calendar date) {
        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared. Day and month names follow the default locale, and the zone
        // follows the default time zone.
        SimpleDateFormat format = new SimpleDateFormat(
                "EEE MMM dd HH:mm:ss z yyyy");
        return format.format(date.getTime());
    }

    public static String simpleFormatCalendar(Calendar date) {
        // Gives a two-digit day, a two-digit month and a four-digit year, in the default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat(
                "dd.MM.yyyy");
        return format.format(date.getTime());
    }

    /**
     * Because the dialog is not cancelable, back or an outside tap cannot close it. Ne has a null
     * listener, so it only dismisses, and lis runs only for Da.
     */
    public static AlertDialog showDialogChoice(final Context context, String message, DialogInterface.OnClickListener lis) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Da", lis)
                .setNegativeButton("Ne", null);

        return alertDialogBuilder.show();
    }

    /**
     * lis receives the position of the tapped entry in items as which, and tapping an item closes
     * the dialog.
     */
    public static AlertDialog showDialogItems(final Context context, String message, String[] items, DialogInterface.OnClickListener lis) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context)
                .setTitle(message)
                .setItems(items, lis);

        return alertDialogBuilder.show();
    }

    /**
     * input becomes the dialog's content view. It must not already have a parent, or Android
     * throws when the dialog attaches it. lis is expected to read the entered password from it.
     */
    public static AlertDialog showPasswordDialog(View input, final Context context, DialogInterface.OnClickListener lis) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle("Unos lozinke");
        alertDialogBuilder.setMessage("Molimo unesite administratorsku lozinku.");
        alertDialogBuilder.setView(input);
        alertDialogBuilder.setPositiveButton("U redu", lis);
        alertDialogBuilder.setNegativeButton("Odustani", null);

        return alertDialogBuilder.show();
    }
}
