/*
 * Declares a load that reports success and a load driven by a progress dialog and context.
 */
package hr.taltalix.posm.gui.main;

import android.app.ProgressDialog;
import android.content.Context;

public interface DataLoader {

	boolean load();

	void load(ProgressDialog progressDialog, Context context);

}
