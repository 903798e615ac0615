/*
 * Stavka DAO that rethrows SQL errors unchecked, delegating every call to an injected OrmLite DAO;
 * it adds no methods.
 */
package hr.taltalix.posm.persistence.db.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;

import hr.taltalix.posm.persistence.data.domain.Stavka;
import hr.taltalix.posm.persistence.db.DefaultDatabaseHelper;

import java.sql.SQLException;

import javax.inject.Inject;

public class DaoStavka extends RuntimeExceptionDao<Stavka, Integer> {

    static class DaoStavkaProxy extends BaseDaoImpl<Stavka, Integer> {
        @Inject
        public DaoStavkaProxy(Context context) throws SQLException {
            super(getConnectionSource(context), Stavka.class);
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
    public DaoStavka(DaoStavkaProxy daoStavkaProxy) throws SQLException {
        super(daoStavkaProxy);
    }
}
