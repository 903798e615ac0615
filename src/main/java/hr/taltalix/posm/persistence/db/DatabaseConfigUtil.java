/*
 * Build-time entry point that writes the OrmLite table config into the raw resources loaded by
 * DefaultDatabaseHelper; the path is resolved against the working directory.
 */
package hr.taltalix.posm.persistence.db;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {

	public static void main(String[] args) throws SQLException, IOException {
		writeConfigFile(new File("./src/main/res/raw/ormlite_config.txt"));
	}

}
