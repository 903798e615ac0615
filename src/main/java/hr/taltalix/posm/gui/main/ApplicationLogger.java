/*
 * Listener contract for the OnRacunStavkaAdded, OnRacunNaplata, OnKonobarLogin, OnKonobarLogout
 * and OnRacunChanged events posted on a Guava EventBus. An implementation receives them only after
 * it is registered on the bus.
 */
package hr.taltalix.posm.gui.main;

import com.google.common.eventbus.Subscribe;

import hr.taltalix.posm.persistence.data.events.OnKonobarLogin;
import hr.taltalix.posm.persistence.data.events.OnKonobarLogout;
import hr.taltalix.posm.persistence.data.events.OnRacunChanged;
import hr.taltalix.posm.persistence.data.events.OnRacunNaplata;
import hr.taltalix.posm.persistence.data.events.OnRacunStavkaAdded;

public interface ApplicationLogger {

	@Subscribe
	void handleOnRacunStavkaAdded(final OnRacunStavkaAdded event);
	
	@Subscribe
	void handleOnRacunNaplata(final OnRacunNaplata event);
	
	@Subscribe
	void handleOnKonobarLogin(final OnKonobarLogin event);
	
	@Subscribe
	void handleOnKonobarLogout(final OnKonobarLogout event);
	
	@Subscribe
	void handleOnRacunChanged(final OnRacunChanged event);

}
