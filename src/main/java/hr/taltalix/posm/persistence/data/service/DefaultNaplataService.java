/*
 * Assigns receipt numbers and saves or updates receipts. izracunajRedniBroj reads the active
 * brojac for the current year and writes rbr + 1 and the year into the racun without changing the
 * counter. spremiRacunIStavke then, in one ORMLite transaction, inserts the racun and its stavke
 * and raises the counter. The number must therefore be computed before saving, and computing it
 * twice without a save gives the same number. The DAOs and DateTimeService are injected into
 * fields after construction, so the constructor cannot use them.
 */
package hr.taltalix.posm.persistence.data.service;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;
import com.j256.ormlite.misc.TransactionManager;

import hr.taltalix.posm.persistence.data.domain.Brojac;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Stavka;
import hr.taltalix.posm.persistence.db.dao.DaoBrojac;
import hr.taltalix.posm.persistence.db.dao.DaoRacun;
import hr.taltalix.posm.persistence.db.dao.DaoStavka;

import java.sql.SQLException;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sadrzi logiku spremanja racuna i definiranja rednih brojeva racuna.
 */
public class DefaultNaplataService implements NaplataService
{
	/**
	 * Dao.
	 */
	@Inject
	private DaoBrojac daoBrojac;

	/**
	 * Dao.
	 */
	@Inject
	private DaoRacun daoRacun;

	/**
	 * Dao.
	 */
	@Inject
	private DaoStavka daoStavka;

	/**
	 * DateTime servis.
	 */
	@Inject
	private DateTimeService dateTimeService;

	/**
	 * Logger.
	 */
	protected final Logger logger = LoggerFactory.getLogger(this
		.getClass()
		.toString());

	/**
	 * Konstruktor bez parametara, pozivi Guice injektora.
	 */
	@Inject
	public DefaultNaplataService()
	{}

	@Override
	public void izracunajRedniBroj(final Racun racun)
	{
		Preconditions.checkNotNull(racun, "Račun je NULL");

		final Integer currentYear = dateTimeService.getCurrentYear();
		// get() requires an active counter for the current year; isPostojeBrojaci(godina) in the
		// data loader service checks the same lookup. For rbr 41 the racun gets redni broj 42.
		final Brojac brojac = daoBrojac.findAktivniBrojacZaGodinu(currentYear).get();

		racun.setRedniBrojRacuna(Preconditions
			.checkNotNull(brojac.getRbr())
			.longValue() + 1);

		racun.setGodina(Preconditions.checkNotNull(brojac.getGodina()));
	}

	@Override
	public Boolean spremiRacunIStavke(final Racun racun) throws SQLException
	{
		Preconditions.checkNotNull(racun, "Račun je NULL");

		// Transakcija se upravlja pomocu ove metode.
		return TransactionManager.callInTransaction(
			daoRacun.getConnectionSource(),
			new Callable<Boolean>()
			{
				@Override
				public Boolean call() throws Exception
				{
					try
					{
						// The racun is created first so that each stavka can reference it before
						// it is inserted.
						daoRacun.create(racun);
						for (final Stavka stavka : racun.getStavke())
						{
							stavka.setRacun(racun);
							daoStavka.create(stavka);
						}

						// Povecava broj racuna.
						daoBrojac.executeRaw("UPDATE brojac SET rbr = rbr + 1 WHERE naziv = 'RACUN_BROJAC'");
					}
					catch (final Exception e)
					{
						// Throwables.propagate rethrows runtime exceptions unchanged and wraps
						// checked ones, so the failure leaves call(). callInTransaction then rolls
						// back the racun, the stavke and the RACUN_BROJAC counter update together.
						e.printStackTrace();
						throw Throwables.propagate(e);
					}

					return Boolean.TRUE;
				}
			});
	}

	@Override
	public Boolean updateRacunIStavke(final Racun racun) throws SQLException
	{
		Preconditions.checkNotNull(racun, "Račun je NULL");

		// Transakcija se upravlja pomocu ove metode.
		return TransactionManager.callInTransaction(
			daoRacun.getConnectionSource(),
			new Callable<Boolean>()
			{
				@Override
				public Boolean call() throws Exception
				{
					try
					{
						// Only the racun row is updated, and its stavke are not written here.
						daoRacun.update(racun);
					}
					catch (final Exception e)
					{
						e.printStackTrace();
						throw Throwables.propagate(e);
					}

					return Boolean.TRUE;
				}
			});
	}
}
