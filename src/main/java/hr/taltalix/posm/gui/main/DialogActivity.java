/*
 * Declares the dialogs a screen exposes: a choice dialog, an item list and a password dialog, each
 * reporting the user's pick through a DialogInterface click listener.
 */
package hr.taltalix.posm.gui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public interface DialogActivity {

    void dialog(String message, DialogInterface.OnClickListener callback);

    void dialogList(String message, String[] items, DialogInterface.OnClickListener callback);

    /**
     * The password dialog takes its view and context from the caller.
     */
    void dialogPassword(View view, Context context, DialogInterface.OnClickListener listener);
}
