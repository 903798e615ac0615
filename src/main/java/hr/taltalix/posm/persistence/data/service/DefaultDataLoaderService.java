/*
 * Answers setup questions about stored counters (brojac), cash registers (kasa) and receipts
 * (racun) by querying their DAOs, and creates or updates the counter for a given year. Every check
 * reads the database at call time, so nothing is cached between calls. Only the rbr-update check
 * combines several lookups: it needs a kasa row unless there are no racuni, and it then compares
 * the kasa's last-receipt date with the given date to the day.
 */
package hr.taltalix.posm.persistence.data.service;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import hr.taltalix.posm.persistence.data.domain.Kasa;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.db.dao.DaoBrojac;
import hr.taltalix.posm.persistence.db.dao.DaoKasa;
import hr.taltalix.posm.persistence.db.dao.DaoRacun;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defaultna implementacija logike stvaranja podataka. Sadrzi osnovnu logiku za
 * stvaranje i azuriranje brojaca.
 */
@Singleton
public class DefaultDataLoaderService implements DataLoaderService
{
	/**
	 * Logger.
	 */
	protected final Logger logger = LoggerFactory.getLogger(this
		.getClass()
		.toString());

	/**
	 * Dao.
	 */
	private final DaoRacun daoRacun;

	/**
	 * Dao.
	 */
	private final DaoBrojac daoBrojac;

	/**
	 * Dao za kasu.
	 */
	private final DaoKasa daoKasa;

	/**
	 * Konstruktor.
	 * 
	 * @param daoRacun Dao.
	 * @param daoBrojac Dao.
	 * @param daoKasa Dao.
	 */
	@Inject
	public DefaultDataLoaderService(final DaoRacun daoRacun, final DaoBrojac daoBrojac, final DaoKasa daoKasa)
	{
		this.daoRacun = daoRacun;
		this.daoBrojac = daoBrojac;
		this.daoKasa = daoKasa;
	}

	@Override
	public boolean isPostojeBrojaci()
	{
		return daoBrojac.findIsPostojeBrojaci();
	}

	@Override
	public void createBrojac(final Integer godina)
	{
		daoBrojac.createBrojac(godina);
	}

	@Override
	public void updateBrojac(final Integer rbr, final Integer godina)
	{
		daoBrojac.updateAktivniBrojac(rbr, godina);
	}

	@Override
	public boolean isDozvoljenRbrUpdate(final Date datum)
	{
		// Throws IllegalStateException when there is no kasa row while racuni exist. With no
		// racuni an absent kasa is accepted, because the next line then returns true before
		// getKasa().get() is reached.
		Preconditions.checkState(getKasa().isPresent() || isNemaRacuna(), "Kasa ne postoji u podacima.");

		// The || short-circuits: with no racuni the result is true. Otherwise datumZadnjegRacuna
		// must fall on the same day as datum, so 09:15 and 23:40 of one day pass, while 23:59 and
		// 00:01 of the next day do not.
		return isNemaRacuna()
			|| isDanasnjiDatum(
				getKasa().get().getDatumZadnjegRacuna(),
				datum);
	}

	@Override
	public boolean isPostojeBrojaci(final Integer godina)
	{
		// True when the DAO finds an active counter for that year, whatever its rbr.
		return daoBrojac.findAktivniBrojacZaGodinu(godina).isPresent();
	}

	@Override
	public boolean isPostojeKase()
	{
		return daoKasa.countOf() > 0;
	}

	@Override
	public Optional<Kasa> getKasa()
	{
		// The first row returned by queryForAll is taken as the kasa, and an empty table gives
		// Optional.absent().
		if (daoKasa.queryForAll().size() > 0)
		{
			return Optional.of(daoKasa
				.queryForAll()
				.get(
					0));
		}

		return Optional.absent();
	}

	/**
	 * @return _TRUE_, ukoliko u bazi ne postoji nijedan racun.
	 */
	private boolean isNemaRacuna()
	{
		// Loads every racun row and tests whether the list is empty.
		return daoRacun
			.queryForAll()
			.size() <= 0;
	}

	/**
	 * Usporedjuje datume sa istim formatom.
	 * 
	 * @param datumZadnjegRacuna Datum zadnjeg racuna na provjeravanoj kasi.
	 * @param datum Datum provjere.
	 * @return TRUE, ako je danasnji datum.
	 */
	private boolean isDanasnjiDatum(final Date datumZadnjegRacuna, final Date datum)
	{
		// Formatting both dates as ddMMyyyy drops the time of day, so equal strings mean the same
		// calendar day in the JVM's default time zone. A new formatter per call keeps instances
		// unshared.
		final DateFormat formatter = new SimpleDateFormat("ddMMyyyy");
		return formatter
			.format(datum)
			.equals(formatter.format(datumZadnjegRacuna));
	}

	@Override
	public boolean isPostojeRacuni()
	{
		return daoRacun
			.queryForAll()
			.size() > 0;
	}

	@Override
	public boolean isRacuniIstaSifraKase(final String sifraKase)
	{
		// Returns true for an empty racun table and stops at the first racun whose sifraKase
		// differs. equals is called on the stored value, so each racun must have a non-null
		// sifraKase.
		for (final Racun racun : daoRacun.queryForAll())
		{
			if (!racun
				.getSifraKase()
				.equals(sifraKase))
			{
				return false;
			}
		}

		return true;
	}
}
