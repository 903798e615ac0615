/*
 * Formats the app's package version name and the DefaultDatabaseHelper.DATABASE_VERSION constant
 * as display strings, each followed by a space and a line separator.
 */
package hr.taltalix.posm.gui.main;

import android.content.Context;
import android.content.pm.PackageManager;

import hr.taltalix.posm.persistence.db.DefaultDatabaseHelper;

import javax.inject.Inject;

public class Version {

    private final Context context;

    @Inject
    public Version(Context context) {
        this.context = context;
    }

    public String getVersionName() {
        String versionName = "";
        try {
            // %n adds the platform line separator, so a version name V yields "V " plus a newline;
            // on NameNotFoundException the result stays the empty string.
            versionName = String.format("%s %n", getAppVersionName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public String getDatabaseVersionName() {
        return String.format("%d %n", getDatabaseVersion());
    }

    private String getAppVersionName() throws PackageManager.NameNotFoundException {
        // Flag 0 asks getPackageInfo for basic package data only, looked up for this app's own
        // package name.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    private int getDatabaseVersion() {
        return DefaultDatabaseHelper.DATABASE_VERSION;
    }
}
