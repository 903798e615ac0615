/*
 * Gives access to Android system services through the injected context; only the connectivity
 * manager is offered, fetched by Context.CONNECTIVITY_SERVICE and cast.
 */
package hr.taltalix.posm.gui.main;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.inject.Inject;

public class AndroidSystemService implements SystemService {

	private final Context context;

	@Inject
	public AndroidSystemService(final Context context) {
		// Rejects a null context at construction, so getConnectivityManager never sees one.
		this.context = checkNotNull(context);
	}

	@Override
	public ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

}
