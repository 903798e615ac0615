/*
 * Vlasnik DAO that throws unchecked exceptions over an injected OrmLite DAO; loadData keeps the
 * table at a single row by accepting only a one-element list and replacing what is stored.
 */
package hr.taltalix.posm.persistence.db.dao;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;

import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.db.DefaultDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DaoVlasnik extends RuntimeExceptionDao<Vlasnik, Integer> {

    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

    /**
     * Built by injection from a Context; its connection source comes from the shared
     * DefaultDatabaseHelper via OpenHelperManager.
     */
    static class DaoVlasnikProxy extends BaseDaoImpl<Vlasnik, Integer> {
        @Inject
        public DaoVlasnikProxy(Context context) throws SQLException {
            super(getConnectionSource(context), Vlasnik.class);
        }
        private static ConnectionSource getConnectionSource(Context context) {
            return OpenHelperManager.getHelper(context, DefaultDatabaseHelper.class).getConnectionSource();
        }
    }

    @Inject
    public DaoVlasnik(DaoVlasnikProxy daoVlasnikProxy) throws SQLException {
        super(daoVlasnikProxy);
    }

    public void loadData(List<Vlasnik> vlasnici) {

        // The size is checked before the delete, so a list of zero or several owners throws
        // IllegalStateException and leaves the stored owner in place.
        Preconditions.checkState(vlasnici.size() <= 1, "Postoje više od jednog VLASNIKA, provjerite matične podatke!");
        Preconditions.checkState(vlasnici.size() != 0, "Ne postoji definiran VLASNIK, provjerite matične podatke!");

        // Reached only with exactly one owner in the list; every stored row is removed, and the
        // check throws IllegalStateException if any remain.
        delete(queryForAll());
        Preconditions.checkState(queryForAll().size() == 0, "Postoje VLASNICI!");

        // Runs once, so the table ends with just the supplied owner.
        for (Vlasnik vlasnik : vlasnici) {
            create(vlasnik);
        }
    }
}
