/*
 * Records selected application events. The singleton registers itself on the shared EventBus when
 * constructed. Four of its handlers write each event's code and message to the log and then save
 * them as a LoggingEvent through DaoLoggingEvents. OnRacunChanged is received but produces no
 * record. Because registration happens in the constructor, events are captured only after the
 * injector has created this object.
 */
package hr.taltalix.posm.gui.main;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import hr.taltalix.posm.persistence.data.domain.LoggingEvent;
import hr.taltalix.posm.persistence.data.events.EventDescriptor;
import hr.taltalix.posm.persistence.data.events.OnKonobarLogin;
import hr.taltalix.posm.persistence.data.events.OnKonobarLogout;
import hr.taltalix.posm.persistence.data.events.OnRacunChanged;
import hr.taltalix.posm.persistence.data.events.OnRacunNaplata;
import hr.taltalix.posm.persistence.data.events.OnRacunStavkaAdded;
import hr.taltalix.posm.persistence.db.dao.DaoLoggingEvents;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class DefaultApplicationLogger implements ApplicationLogger {

    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());
	
	private final EventBus eventBus;
	private final DaoLoggingEvents daoLoggingEvents;

	@Inject
	public DefaultApplicationLogger(final EventBus eventBus, final DaoLoggingEvents daoLoggingEvents) {
		this.eventBus = checkNotNull(eventBus);
		this.daoLoggingEvents = checkNotNull(daoLoggingEvents);
		// Both fields are assigned before registering, so a handler triggered right away already
		// has the DAO.
		this.eventBus.register(this);
	}

	//************************************************
	// GUAVA    
	//************************************************

	@Override
	@Subscribe
	public void handleOnRacunStavkaAdded(final OnRacunStavkaAdded event) {
		this.createLoggingEvent(event);
	}

	@Override
	@Subscribe
	public void handleOnRacunNaplata(final OnRacunNaplata event) {
		this.createLoggingEvent(event);
	}

	/**
	 * Has no body, so OnRacunChanged events produce neither a log line nor a stored record.
	 */
	@Override
	@Subscribe
	public void handleOnRacunChanged(final OnRacunChanged event) {
	}

	@Override
	@Subscribe
	public void handleOnKonobarLogin(final OnKonobarLogin event) {
		this.createLoggingEvent(event);
	}

	@Override
	@Subscribe
	public void handleOnKonobarLogout(final OnKonobarLogout event) {
		this.createLoggingEvent(event);
	}

	/**
	 * Both code and message must be non-null, or checkNotNull throws before anything is logged or
	 * stored. For example, a login event with code X and message Y writes two info lines and saves
	 * one LoggingEvent built from X and Y.
	 */
	private void createLoggingEvent(final EventDescriptor eventDescriptor) {
		final String sifra = checkNotNull(eventDescriptor.getSifra());
		final String message = checkNotNull(eventDescriptor.getMessage());
		
		logger.info(String.format("LOG SIFRA      - %s", sifra));
		logger.info(String.format("LOG MESSAGE    - %s", message));

		final LoggingEvent loggingEvent = LoggingEvent.createLoggingEvent(sifra, message);
		
		this.daoLoggingEvents.create(loggingEvent);
	}

}
