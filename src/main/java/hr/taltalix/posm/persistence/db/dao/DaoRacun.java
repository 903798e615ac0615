/*
 * Racun DAO that rethrows SQL errors unchecked, delegating every call to an injected OrmLite DAO.
 */
package hr.taltalix.posm.persistence.db.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;

import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.db.DefaultDatabaseHelper;

import java.sql.SQLException;

import javax.inject.Inject;

public class DaoRacun extends RuntimeExceptionDao<Racun, Integer> {

	static class DaoRacunProxy extends BaseDaoImpl<Racun, Integer> {
		@Inject
		public DaoRacunProxy(Context context) throws SQLException {
			super(
					getConnectionSource(context), Racun.class);
		}

		/**
		 * Uses the shared DefaultDatabaseHelper that OpenHelperManager returns for the given
		 * Context.
		 */
		private static ConnectionSource getConnectionSource(Context context) {
			return OpenHelperManager.getHelper(context, DefaultDatabaseHelper.class).getConnectionSource();
		}
	}

	/**
	 * Wrapping the proxy turns each checked SQLException it raises into a runtime exception.
	 */
	@Inject
	public DaoRacun(DaoRacunProxy daoRacunProxy) throws SQLException {
		super(daoRacunProxy);
	}
}
