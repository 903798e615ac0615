/*
 * Queries and updates bills (Racun) through ORMLite DAOs, and also looks up payment types and
 * waiters. Most date-filtered queries build a one-day window, from 00:00:00 to 23:59:59 of a day,
 * and combine it with column conditions through QueryBuilder and Where. An SQLException is printed
 * and rethrown as an unchecked exception, so callers never handle checked database errors. The
 * per-waiter grouping of today's bills calls findAllForDatum, then findKonobarBySifra once for
 * each bill. The bill and payment-type DAOs come through the constructor, while the waiter DAO is
 * field-injected by Guice after construction, so it is not set inside the constructor.
 */
package hr.taltalix.posm.persistence.data.service;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;
import hr.taltalix.posm.persistence.db.dao.DaoKonobar;
import hr.taltalix.posm.persistence.db.dao.DaoRacun;
import hr.taltalix.posm.persistence.db.dao.DaoVrstaPlacanja;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import static java.util.Calendar.DATE;
import static java.util.Calendar.DAY_OF_YEAR;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.SECOND;
import static java.util.Calendar.YEAR;

public class DefaultRacunService implements RacunService {

    private final DaoRacun daoRacun;
    private final DaoVrstaPlacanja daoVrstaPlacanja;

    /**
     * Used only by findKonobarBySifra; Guice sets it after the constructor returns.
     */
    @Inject private DaoKonobar daoKonobar;

    @Inject
    public DefaultRacunService(final DaoRacun daoRacun, final DaoVrstaPlacanja daoVrstaPlacanja) {
        this.daoRacun = daoRacun;
        this.daoVrstaPlacanja = daoVrstaPlacanja;
    }

    @Override
    public List<Racun> findAll() {
        return daoRacun.queryForAll();
    }

    @Override
    public List<Racun> findAllForDatum(Calendar datum) {
        List<Racun> racuni = Lists.newArrayList();
        QueryBuilder<Racun, Integer> groupedQueryBuilder = daoRacun.queryBuilder();
        try {
            Where<Racun, Integer> where = groupedQueryBuilder.where();

            // Range covers the whole given day: 00:00:00 to 23:59:59
            Calendar fromDate = Calendar.getInstance();
            // Works on a copy so the caller's Calendar is not changed; the millisecond field comes
            // from datum and is not reset by set below.
            fromDate.setTime(datum.getTime());
            // Keeps year, month and day and sets hours, minutes and seconds to zero.
            fromDate.set(fromDate.get(YEAR), fromDate.get(MONTH), fromDate.get(DATE), 0, 0, 0);

            Calendar toDate = Calendar.getInstance();
            toDate.setTime(datum.getTime());
            toDate.set(toDate.get(YEAR), toDate.get(MONTH), toDate.get(DATE), 0, 0, 0);
            // Adds one day and then takes one second off: for a time of 15:20 on some day, toDate
            // becomes 00:00:00 the next day, then 23:59:59 the same day. DAY_OF_YEAR arithmetic
            // also rolls over month and year ends.
            toDate.add(DAY_OF_YEAR, 1);
            toDate.add(SECOND, -1);

            where.between("DATUM_RACUNA", fromDate.getTime(), toDate.getTime());

            PreparedQuery<Racun> preparedQuery = groupedQueryBuilder.prepare();
            racuni.addAll(daoRacun.query(preparedQuery));
        } catch (SQLException e) {
            e.printStackTrace();
            // Wraps the checked exception so the interface method needs no throws clause; the
            // cause is not attached, only printed above.
            throw new RuntimeException("Greška sa upitom računa za datum.");
        }
        return racuni;
    }

    @Override
    public List<Racun> findAllForKonobar(Konobar konobar) {
        // Ignores any date argument and always uses today, taken from the clock; a null konobar
        // fails with a NullPointerException at getSifra.
        QueryBuilder<Racun, Integer> groupedQueryBuilder = daoRacun.queryBuilder();
        try {
            Calendar fromDate = Calendar.getInstance();
            fromDate.set(fromDate.get(YEAR), fromDate.get(MONTH), fromDate.get(DATE), 0, 0, 0);
            Calendar toDate = Calendar.getInstance();
            // Copies fromDate, which is already at midnight, so toDate needs no reset before the
            // day is added.
            toDate.setTime(fromDate.getTime());
            toDate.add(DAY_OF_YEAR, 1);
            toDate.add(SECOND, -1);

            // The no-argument and() joins the waiter condition and the date range, giving
            // SIFRA_KONOBARA = code AND DATUM_RACUNA BETWEEN from AND to.
            final Where<Racun, Integer> where = groupedQueryBuilder.where();
            where.eq("SIFRA_KONOBARA", konobar.getSifra());
            where.and();
            where.between("DATUM_RACUNA", fromDate.getTime(), toDate.getTime());
            final PreparedQuery<Racun> preparedQuery = groupedQueryBuilder.prepare();
            return daoRacun.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("Greška sa upitom popisa računa.");
        }
    }

    @Override
    public List<Racun> findAllForKonobarDatum(Konobar konobar, Calendar datum) {
        // The given day only, highest ordinal first: the same query as findAllForKonobarFromTo.
        return findAllForKonobarFromTo(konobar, datum);
    }

    /**
     * Despite the name, it takes one Calendar and filters only that single day for the waiter;
     * findAllForKonobarDatum relies on this.
     */
    @Override
    public List<Racun> findAllForKonobarFromTo(Konobar konobar, Calendar datum) {
        QueryBuilder<Racun, Integer> groupedQueryBuilder = daoRacun.queryBuilder();
        try {
            final Where<Racun, Integer> where = groupedQueryBuilder.where();
            where.eq("SIFRA_KONOBARA", konobar.getSifra());

            Calendar fromDate = Calendar.getInstance();
            fromDate.setTime(datum.getTime());
            fromDate.set(fromDate.get(YEAR), fromDate.get(MONTH), fromDate.get(DATE), 0, 0, 0);

            Calendar toDate = Calendar.getInstance();
            toDate.setTime(datum.getTime());
            toDate.set(toDate.get(YEAR), toDate.get(MONTH), toDate.get(DATE), 0, 0, 0);
            toDate.add(DAY_OF_YEAR, 1);
            toDate.add(SECOND, -1);

            where.and();
            where.between("DATUM_RACUNA", fromDate.getTime(), toDate.getTime());
            // false means descending, so the bill with the highest ordinal comes first.
            groupedQueryBuilder.orderBy("REDNI_BROJ_RACUNA", false);
            final PreparedQuery<Racun> preparedQuery = groupedQueryBuilder.prepare();
            return daoRacun.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("Greška sa upitom popisa računa.");
        }
    }

    @Override
    public List<Racun> findAllSaDuplikatom() {
        List<Racun> racuni = Lists.newArrayList();
        QueryBuilder<Racun, Integer> groupedQueryBuilder = daoRacun.queryBuilder();

        try {
            // Selects only bills whose BROJ_DUPLIKATA is above zero; the database order is then
            // replaced by the in-memory sort below.
            groupedQueryBuilder.where().gt("BROJ_DUPLIKATA", 0);

            final PreparedQuery<Racun> preparedQuery = groupedQueryBuilder.prepare();
            racuni = daoRacun.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("Greška sa upitom popisa računa.");
        }

        // Sorts in place, highest REDNI_BROJ_RACUNA first, because the query sets no ORDER BY.
        sortirajRacune(racuni);
        return racuni;
    }

    @Override
    public List<Racun> findAllAfterRbr(Integer redniBrojRacuna) {
        List<Racun> racuni = Lists.newArrayList();
        QueryBuilder<Racun, Integer> groupedQueryBuilder = daoRacun.queryBuilder();
        try {
            final Where<Racun, Integer> where = groupedQueryBuilder.where();
            // The year comes from the current clock, so only this year's bills are compared
            // against the given ordinal; the same ordinal in an earlier year is not returned.
            Calendar trenutnoVrijeme = Calendar.getInstance();
            trenutnoVrijeme.setTime(new Date());
            int godina = trenutnoVrijeme.get(YEAR);

            where.gt("REDNI_BROJ_RACUNA", redniBrojRacuna);
            where.and();
            where.eq("GODINA", godina);

            final PreparedQuery<Racun> preparedQuery = groupedQueryBuilder.prepare();
            racuni.addAll(daoRacun.query(preparedQuery));
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("Greška sa upitom popisa računa većih od rednog broja " + redniBrojRacuna);
        }
        return racuni;
    }

    @Override
    public List<Racun> findAllStornirani() {
        // Bills whose OZNAKA_STORNO flag is TRUE.
        return daoRacun.queryForEq(Racun.OZNAKA_STORNO, Boolean.TRUE);
    }

    @Override
    public List<Racun> findAllNefiskalizirani() {
        QueryBuilder<Racun, Integer> builder = daoRacun.queryBuilder();
        try {
            // Bills with OZNAKA_FISKALIZIRAN false and OZNAKA_NAPLATE true, leaving out those
            // whose VRSTA_NAPLATE is "X". Unlike the other queries, an error here raises
            // IllegalStateException.
            PreparedQuery<Racun> preparedQuery = builder.where().
                    eq("OZNAKA_FISKALIZIRAN", Boolean.FALSE).and().
                    eq("OZNAKA_NAPLATE", Boolean.TRUE).and().
                    ne("VRSTA_NAPLATE", "X"). prepare();

            return daoRacun.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new IllegalStateException("Greška sa upitom popisa nefiskaliziranih računa.");
        }
    }

    @Override
    public List<Racun> findAllStornoNull() {
        QueryBuilder<Racun, Integer> builder = daoRacun.queryBuilder();
        try {
            // Bills of type STORNO whose JIR column is null, again leaving out VRSTA_NAPLATE "X".
            PreparedQuery<Racun> preparedQuery = builder.where().
                    eq("VRSTA_RACUNA", Racun.VrstaRacuna.STORNO).and().isNull("JIR").
                    and().ne("VRSTA_NAPLATE", "X"). prepare();

            return daoRacun.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new IllegalStateException("Greška sa upitom popisa nefiskaliziranih računa.");
        }
    }

    @Override
    public void update(Racun racun) {
        daoRacun.update(racun);
    }

    @Override
    public List<VrstaPlacanja> findAllVrstaPlacanja() {
        return daoVrstaPlacanja.queryForAll();
    }

    @Override
    public VrstaPlacanja findVrstaPlacanjaBySifra(String sifra) {
        // checkNotNull only rejects a null list; when no payment type matches, get(0) on the empty
        // list throws IndexOutOfBoundsException instead of the message shown. When several match,
        // the first one is returned.
        return Preconditions.checkNotNull(daoVrstaPlacanja.queryForEq("SIFRA", sifra), "Ne postoji vrsta plaćanja!").get(0);
    }

    @Override
    public Racun findRacunById(Integer id) {
    	 List<Racun> rs = daoRacun.queryForEq("ID", id);
    	 // Zero matches or duplicate IDs both fail here with IllegalStateException, so rs.get(0)
    	 // is reached only with exactly one bill.
    	 Preconditions.checkState(rs.size()==1, 
    			 "Mora postojati samo jedan račun sa tim ID-em.");    	 
    	 return rs.get(0);
    }

    @Override
	public Konobar findKonobarBySifra(String sifra) {
    	// A null code fails early with NullPointerException carrying this message.
    	Preconditions.checkNotNull(sifra, "Šifra konobara je NULL.");
    	QueryBuilder<Konobar, Integer> groupedQueryBuilder = daoKonobar.queryBuilder();
    	try {
    		final PreparedQuery<Konobar> preparedQuery = groupedQueryBuilder.where().eq("SIFRA", sifra).prepare();
    		// queryForFirst returns null when no waiter has this code, and callers must handle
    		// that.
    		return daoKonobar.queryForFirst(preparedQuery);
    	} catch (SQLException e) {
    		e.printStackTrace();
    		throw new IllegalStateException("Greška sa upitom konobara po šifri konobara.");
    	}    	
    }

    @Override
    public Map<Konobar, List<Racun>> findAllRacuneSvihKonobaraZaDanas() {
        // Calendar.getInstance() is the current moment, so this covers today's bills only.
        List<Racun> racuniDanas = findAllForDatum(Calendar.getInstance());
        Map<Konobar, List<Racun>> svakiKonobarSaRacunima = Maps.newHashMap();

        for (Racun racun : racuniDanas) {
        	 Optional<Konobar> konobarOp =
                     Optional.fromNullable(findKonobarBySifra(racun.getSifraKonobara()));
        	 // Bills whose waiter code matches no waiter are dropped from the map, not grouped
        	 // under a null key.
        	 if (!konobarOp.isPresent())
        		 continue;
        	 Konobar konobar = konobarOp.get();

             // Builds a new list with the current bill first and the earlier ones after it. For
             // bills A then B of the same waiter, the list is [A] after A and [B, A] after B, so
             // each list is in reverse query order.
             List<Racun> racuni = Lists.newArrayList();
             racuni.add(racun);

             if (svakiKonobarSaRacunima.containsKey(konobar)) {
                 racuni.addAll(svakiKonobarSaRacunima.get(konobar));
             }

             svakiKonobarSaRacunima.put(konobar, racuni);
        }

        return svakiKonobarSaRacunima;
    }

    // Sorts by redni broj, highest first
    private void sortirajRacune(List<Racun> racuni) {
        // Compares unboxed ordinals, so a null REDNI_BROJ_RACUNA raises NullPointerException; a
        // larger ordinal returns -1 and moves toward the front.
        Collections.sort(racuni, new Comparator<Racun>() {
            @Override
            public int compare(Racun racun, Racun racun2) {
                if (racun.getRedniBrojRacuna() > racun2.getRedniBrojRacuna()) {
                    return -1;
                } else if (racun.getRedniBrojRacuna().equals(racun2.getRedniBrojRacuna())) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }
}
