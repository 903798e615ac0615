/*
 * Keeps the currently logged-in konobar as state inside this singleton and logs a konobar in by
 * password. prijavaKonobara loads all konobari and stores the first whose lozinka matches, and
 * odjavaAktivnogKonobara replaces it with a NullKonobar. Because the field starts as a NullKonobar
 * and returns to one, getTrenutnoLogiraniKonobar never returns null. Most accessors on that result
 * throw while nobody is logged in.
 */
package hr.taltalix.posm.persistence.data.service;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.db.dao.DaoKonobar;

import java.util.List;

import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementacija servisa za prijavu konobara i izlistavanje svih konobara.
 */
@Singleton
class DefaultLogiranjeService implements LogiranjeService
{
	/**
	 * Logger.
	 */
	protected final Logger logger = LoggerFactory.getLogger(this
		.getClass()
		.toString());

	/**
	 * Konobar koji ce biti postavljen i vracen, tj. kada je konobar prijavljen u aplikaciju, klasa LogiranjeServisa vraca trenutno prijavljenog konobara.
	 */
	private Konobar logiraniKonobar = new NullKonobar();

	/**
	 * DAO konobara.
	 */
	private final DaoKonobar daoKonobar;

	/**
	 * Konstruktor.
	 * 
	 * @param daoKonobar SQL komunikacija.
	 */
	@Inject
	public DefaultLogiranjeService(final DaoKonobar daoKonobar)
	{
		this.daoKonobar = daoKonobar;
	}

	@Override
	public boolean prijavaKonobara(final String lozinka)
	{
		Preconditions.checkNotNull(
			lozinka,
			"Lozinka konobara ne smije biti NULL!");

		// A null result from findAllKonobari is treated as an empty list, and the method then
		// returns false. When two konobari share a lozinka, the one earlier in query order wins.
		for (final Konobar konobar : Optional
			.fromNullable(findAllKonobari())
			.or(Lists.newArrayList()))
		{
			// equals is called on the stored lozinka, so each konobar row needs a non-null
			// password. A failed match leaves the current login unchanged.
			if (konobar
				.getLozinka()
				.equals(lozinka))
			{
				logiraniKonobar = konobar;
				return true;
			}
		}

		return false;
	}

	@Override
	public List<Konobar> findAllKonobari()
	{
		return daoKonobar.queryForAll();
	}

	@Override
	public void odjavaAktivnogKonobara()
	{
		// Povrati u null konobara.
		logiraniKonobar = new NullKonobar();
	}

	@Override
	public Konobar getTrenutnoLogiraniKonobar()
	{
		return logiraniKonobar;
	}

	/**
	 * Null objekt konobara koji se koristi kada nitko nije prijavljen.
	 */
	private final class NullKonobar extends Konobar
	{
		@Override
		public Integer getId()
		{
			// These overrides throw IllegalStateException, so code that reads an id, name, sifra,
			// lozinka or OIB with no konobar logged in fails at once instead of working on empty
			// data.
			throw new IllegalStateException("Null konobar.");
		}

		@Override
		public void setId(final Integer id)
		{
			throw new IllegalStateException("Null konobar.");
		}

		@Override
		public void setNaziv(final String naziv)
		{
			throw new IllegalStateException("Null konobar.");
		}

		@Override
		public String getNaziv()
		{
			throw new IllegalStateException("Null konobar.");
		}

		@Override
		public void setSifra(final String sifra)
		{
			throw new IllegalStateException("Null konobar.");
		}

		@Override
		public String getSifra()
		{
			throw new IllegalStateException("Null konobar.");
		}

		@Override
		public void setLozinka(final String lozinka)
		{
			throw new IllegalStateException("Null konobar.");
		}

		@Override
		public String getLozinka()
		{
			throw new IllegalStateException("Null konobar.");
		}

		@Override
		public void setOib(final String oib)
		{
			throw new IllegalStateException("Null konobar.");
		}

		@Override
		public String getOib()
		{
			throw new IllegalStateException("Null konobar.");
		}

		@Override
		public String getNazivZaIspis()
		{
			throw new IllegalStateException("Null konobar.");
		}

		@Override
		public void setNazivZaIspis(final String nazivZaIspis)
		{
			// Unlike the other overrides, this setter passes the value on to Konobar instead of
			// throwing.
			super.setNazivZaIspis(nazivZaIspis);
		}
	}
}
