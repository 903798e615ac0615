/*
 * Declares erasing and reinserting all data from a named folder, either returning success or
 * reporting progress through a dialog.
 */
package hr.taltalix.posm.gui.main;

import android.app.ProgressDialog;
import android.content.Context;

public interface DataMaticniLoader {

	boolean eraseInsertAllData(String gasFolderName);

	void eraseInsertAllData(String gasFolderName,
			ProgressDialog progressDialog, Context context);

}
