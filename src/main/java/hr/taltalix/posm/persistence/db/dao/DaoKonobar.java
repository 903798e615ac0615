/*
 * Konobar DAO that throws unchecked exceptions, delegating to an injected OrmLite DAO on the
 * shared helper's connection source; loadData replaces every stored row with a given list.
 */
package hr.taltalix.posm.persistence.db.dao;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;

import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.db.DefaultDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

public class DaoKonobar extends RuntimeExceptionDao<Konobar, Integer> {

    /**
     * Created by injection from a Context; OpenHelperManager hands back the shared
     * DefaultDatabaseHelper whose connection source this DAO uses.
     */
    static class DaoKonobarProxy extends BaseDaoImpl<Konobar, Integer> {
        @Inject
        public DaoKonobarProxy(Context context) throws SQLException {
            super(getConnectionSource(context), Konobar.class);
        }
        private static ConnectionSource getConnectionSource(Context context) {
            return OpenHelperManager.getHelper(context, DefaultDatabaseHelper.class).getConnectionSource();
        }
    }

    @Inject
    public DaoKonobar(DaoKonobarProxy daoKonobarProxy) throws SQLException {
        super(daoKonobarProxy);
    }

    public void loadData(List<Konobar> konobari) {

        // Deleting before inserting, with IllegalStateException if any old row remains, keeps old
        // and new rows from mixing; an empty list leaves the table empty.
        delete(queryForAll());
        Preconditions.checkState(queryForAll().size() == 0, "Postoje KONOBARI!");

        for (Konobar konobar : konobari) {
            create(konobar);
        }
    }
}
