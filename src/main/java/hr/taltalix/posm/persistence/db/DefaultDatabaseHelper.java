/*
 * SQLite open helper for the app's database file, built on OrmLite with a table config from raw
 * resources. On first open it creates a table for each listed domain class; on any version change
 * it drops them all and recreates them, so stored rows do not survive an upgrade.
 */
package hr.taltalix.posm.persistence.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import hr.taltalix.posm.R;
import hr.taltalix.posm.persistence.data.domain.Asortiman;
import hr.taltalix.posm.persistence.data.domain.Brojac;
import hr.taltalix.posm.persistence.data.domain.Kasa;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.LoggingEvent;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Stavka;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;

import java.sql.SQLException;

public class DefaultDatabaseHelper extends OrmLiteSqliteOpenHelper implements DatabaseHelper {

	private static final String DATABASE_NAME = "fiscal.db";
	/**
	 * Changing this value makes the next open run onUpgrade, which empties every table.
	 */
	public static final int DATABASE_VERSION = 129;

	public DefaultDatabaseHelper(Context context) {
		// Loads the config file that DatabaseConfigUtil writes into raw resources; null selects
		// the default cursor factory.
		super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
		try {
			Log.i(DefaultDatabaseHelper.class.getName(), "onCreate");

			// A new table belongs both here and in onUpgrade; if it is not dropped there,
			// createTable fails on the existing table during an upgrade.
			TableUtils.createTable(cs, Konobar.class);
			TableUtils.createTable(cs, Asortiman.class);
			TableUtils.createTable(cs, VrstaPlacanja.class);
			TableUtils.createTable(cs, Kasa.class);
			TableUtils.createTable(cs, Vlasnik.class);

			TableUtils.createTable(cs, Racun.class);
			TableUtils.createTable(cs, Stavka.class);

			TableUtils.createTable(cs, Brojac.class);

			TableUtils.createTable(cs, LoggingEvent.class);
		} catch (SQLException e) {
			Log.e(DefaultDatabaseHelper.class.getName(), "Can't create database", e);
			// onCreate cannot throw SQLException, so the failure is rethrown unchecked and opening
			// the database fails.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {
		try {
			Log.i(DefaultDatabaseHelper.class.getName(), "onUpgrade");

			// The true flag ignores drop errors, so a table absent from an older schema does not
			// stop the upgrade.
			TableUtils.dropTable(cs, Konobar.class, true);
			TableUtils.dropTable(cs, Asortiman.class, true);
            TableUtils.dropTable(cs, VrstaPlacanja.class, true);
            TableUtils.dropTable(cs, Kasa.class, true);
            TableUtils.dropTable(cs, Vlasnik.class, true);

            TableUtils.dropTable(cs, Racun.class, true);
            TableUtils.dropTable(cs, Stavka.class, true);

            TableUtils.dropTable(cs, Brojac.class, true);

            TableUtils.dropTable(cs, LoggingEvent.class, true);

            // oldVersion and newVersion are never read, so every upgrade path rebuilds the same
            // empty schema.
            onCreate(db, cs);
		} catch (SQLException e) {
			Log.e(DefaultDatabaseHelper.class.getName(), "Can't drop databases", e);
			throw new RuntimeException(e);
		}
	}
}
