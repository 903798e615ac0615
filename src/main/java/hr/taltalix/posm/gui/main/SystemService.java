/*
 * Exposes the Android ConnectivityManager through an injectable interface, for querying network
 * state.
 */
package hr.taltalix.posm.gui.main;

import android.net.ConnectivityManager;

public interface SystemService {
    ConnectivityManager getConnectivityManager();
}
