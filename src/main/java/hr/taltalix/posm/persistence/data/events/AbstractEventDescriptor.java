/*
 * Builds a LoggingEvent for any EventDescriptor subclass from the sifra and message that subclass
 * supplies.
 */
package hr.taltalix.posm.persistence.data.events;

import hr.taltalix.posm.persistence.data.domain.LoggingEvent;

public abstract class AbstractEventDescriptor implements EventDescriptor
{
	@Override
	public LoggingEvent createLoggingEvent()
	{
		return LoggingEvent.createLoggingEvent(getSifra(), getMessage());
	}
}
