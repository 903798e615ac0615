/*
 * Reads the owner (vlasnik) record and the full list of logged events from their DAOs. Both DAOs
 * are required at construction, and checkNotNull rejects a null one immediately.
 */
package hr.taltalix.posm.persistence.data.service;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import hr.taltalix.posm.persistence.data.domain.LoggingEvent;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.db.dao.DaoLoggingEvents;
import hr.taltalix.posm.persistence.db.dao.DaoVlasnik;

import java.util.List;

import javax.inject.Singleton;

@Singleton
class DefaultKasaService implements KasaService
{
	/**
	 * DAO Vlasnik.
	 */
	private final DaoVlasnik daoVlasnik;

	/**
	 * DAO logiranja.
	 */
	private final DaoLoggingEvents daoLoggingEvents;

	/**
	 * Konstruktor.
	 * 
	 * @param daoVlasnik DaoVlasnik.
	 * @param daoLoggingEvents DaoLoggingEvents.
	 */
	@Inject
	public DefaultKasaService(final DaoVlasnik daoVlasnik, final DaoLoggingEvents daoLoggingEvents)
	{
		this.daoVlasnik = Preconditions.checkNotNull(daoVlasnik);
		this.daoLoggingEvents = Preconditions.checkNotNull(daoLoggingEvents);
	}

	@Override
	public Boolean isPostojiVlasnik()
	{
		return daoVlasnik
			.queryForAll()
			.size() > 0;
	}

	@Override
	public Vlasnik getVlasnik()
	{
		// Fails with IllegalStateException when the vlasnik table is empty. Otherwise the first
		// row from queryForAll is returned, so with several rows only the first is used.
		Preconditions.checkState(isPostojiVlasnik(), "Ne postoji vlasnik na kasi.");

		return Preconditions.checkNotNull(daoVlasnik.queryForAll().get(
				0));
	}

	@Override
	public List<LoggingEvent> getSviLogovi()
	{
		return daoLoggingEvents.queryForAll();
	}
}
