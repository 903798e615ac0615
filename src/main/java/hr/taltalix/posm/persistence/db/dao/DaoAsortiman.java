/*
 * Asortiman DAO that throws unchecked exceptions, delegating to an injected OrmLite DAO on the
 * shared helper's connection source; loadData replaces the table contents with a given list.
 */
package hr.taltalix.posm.persistence.db.dao;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;

import hr.taltalix.posm.persistence.data.domain.Asortiman;
import hr.taltalix.posm.persistence.db.DefaultDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

public class DaoAsortiman extends RuntimeExceptionDao<Asortiman, Integer> {

    /**
     * Built by injection from a Context; OpenHelperManager supplies the shared
     * DefaultDatabaseHelper whose connection source it uses.
     */
    static class DaoAsortimanProxy extends BaseDaoImpl<Asortiman, Integer> {
        @Inject
        public DaoAsortimanProxy(Context context) throws SQLException {
            super(getConnectionSource(context), Asortiman.class);
        }
        private static ConnectionSource getConnectionSource(Context context) {
            return OpenHelperManager.getHelper(context, DefaultDatabaseHelper.class).getConnectionSource();
        }
    }

    @Inject
    public DaoAsortiman(DaoAsortimanProxy daoAsortimanProxy) throws SQLException {
        super(daoAsortimanProxy);
    }

    public void loadData(List<Asortiman> asortimani) {

        // Every existing row is deleted first and the check throws IllegalStateException if any
        // remain, so new rows never mix with old ones; an empty list leaves the table empty.
        delete(queryForAll());
        Preconditions.checkState(queryForAll().size() == 0, "Postoje ASORTIMANI!");

        for (Asortiman asortiman : asortimani) {
            create(asortiman);
        }
    }
}
