/*
 * DAO for counter rows identified by name and year, whose methods work with the counter named
 * Brojac.RACUN_BROJAC. It creates a year's counter, overwrites its rbr with raw SQL, and looks it
 * up as an Optional that rejects more than one match.
 */
package hr.taltalix.posm.persistence.db.dao;

import android.content.Context;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import hr.taltalix.posm.persistence.data.domain.Brojac;
import hr.taltalix.posm.persistence.db.DefaultDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DaoBrojac extends RuntimeExceptionDao<Brojac, Integer> {

    // region > ORMLITE

    static class DaoBrojacProxy extends BaseDaoImpl<Brojac, Integer> {
        @Inject
        public DaoBrojacProxy(Context context) throws SQLException {
            // The connection source comes from the shared DefaultDatabaseHelper that
            // OpenHelperManager returns for the injected Context.
            super(getConnectionSource(context), Brojac.class);
        }
        private static ConnectionSource getConnectionSource(Context context) {
            return OpenHelperManager.getHelper(context, DefaultDatabaseHelper.class).getConnectionSource();
        }
    }

    @Inject
    public DaoBrojac(DaoBrojacProxy daoBrojacProxy) throws SQLException {
        super(daoBrojacProxy);
    }

    // endregion

    // region > SQL STRINGS

    public static final String UPDATE_RBR = "UPDATE brojac SET rbr = '%s' WHERE naziv = '%s' AND godina = %d";

    // endregion

    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

    public void createBrojac(Integer godina) {
        // Nothing here checks for an existing row; Brojac.create supplies the RACUN_BROJAC name
        // and the year.
        create(Brojac.create(Brojac.RACUN_BROJAC, godina));
    }

    public void updateAktivniBrojac(Integer rbr, Integer godina) {
        // rbr goes in as a quoted string and godina through %d, so rbr 42 yields SET rbr = '42'; a
        // null rbr throws NullPointerException, and a missing counter updates no row.
        executeRaw(String.format(UPDATE_RBR, rbr.toString(), Brojac.RACUN_BROJAC, godina));
    }

    public Optional<Brojac> findAktivniBrojacZaGodinu(Integer godina) {

        final QueryBuilder<Brojac, Integer> qb = queryBuilder();
        final Where<Brojac, Integer> where = qb.where();

        try
        {
            where.eq(Brojac.NAZIV, Brojac.RACUN_BROJAC);
            where.and();
            where.eq(Brojac.GODINA, godina);

            // Runs the query for naziv equal to RACUN_BROJAC and godina equal to the argument.
            final List<Brojac> result = query(qb.prepare());

            // Two or more matches throw IllegalStateException; zero gives absent and one gives
            // that row.
            Preconditions.checkState(result.size() <= 1, "Postoji više aktivnih brojača!");

            return result.size() == 0
                    ? Optional.<Brojac>absent()
                    : Optional.fromNullable(result.get(0));
        }
        catch(SQLException e)
        {
            // Only the message is logged before the SQLException is rethrown as a
            // RuntimeException.
            logger.error(e.getMessage());
            throw Throwables.propagate(e);
        }
    }

    public boolean findIsPostojeBrojaci() {
        // Counts every counter row, whatever its name or year.
        return countOf() > 0;
    }
}
