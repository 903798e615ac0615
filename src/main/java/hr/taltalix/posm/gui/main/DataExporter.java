/*
 * Declares four export variants, with or without a generation date and with or without a context
 * and progress dialog; only the variants taking a context may throw.
 */
package hr.taltalix.posm.gui.main;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Calendar;

public interface DataExporter {

	void exportData();

	void exportData(Calendar dateGeneracije);

	void exportData(Context context, ProgressDialog progressDialog)
			throws Exception;

	void exportData(Calendar dateGeneracije, Context context,
			ProgressDialog progressDialog) throws Exception;

}
