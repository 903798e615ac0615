/*
 * VrstaPlacanja DAO that throws unchecked exceptions, delegating to an injected OrmLite DAO on the
 * shared helper's connection source; loadData replaces the stored rows with a given list.
 */
package hr.taltalix.posm.persistence.db.dao;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;

import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;
import hr.taltalix.posm.persistence.db.DefaultDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

public class DaoVrstaPlacanja extends RuntimeExceptionDao<VrstaPlacanja, Integer> {

    /**
     * Injected with a Context, from which OpenHelperManager yields the shared
     * DefaultDatabaseHelper and its connection source.
     */
    static class DaoVrstaPlacanjaProxy extends BaseDaoImpl<VrstaPlacanja, Integer> {
        @Inject
        public DaoVrstaPlacanjaProxy(Context context) throws SQLException {
            super(getConnectionSource(context), VrstaPlacanja.class);
        }
        private static ConnectionSource getConnectionSource(Context context) {
            return OpenHelperManager.getHelper(context, DefaultDatabaseHelper.class).getConnectionSource();
        }
    }

    @Inject
    public DaoVrstaPlacanja(DaoVrstaPlacanjaProxy daoVrstaPlacanjaProxy) throws SQLException {
        super(daoVrstaPlacanjaProxy);
    }

    public void loadData(List<VrstaPlacanja> vplacanja) {

        // Every existing row is deleted first and IllegalStateException is thrown if any remain,
        // so the table ends holding only the given list, or nothing when that list is empty.
        delete(queryForAll());
        Preconditions.checkState(queryForAll().size() == 0, "Postoje VPLACANJA!");

        for (VrstaPlacanja vrstaPlacanja : vplacanja) {
            create(vrstaPlacanja);
        }
    }

}
