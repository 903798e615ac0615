/*
 * Produces a login logging event for the sifra 111 waiter fixture by converting an OnKonobarLogin
 * event.
 */
package hr.taltalix.posm.persistence.data.domain.mock;

import hr.taltalix.posm.persistence.data.domain.LoggingEvent;
import hr.taltalix.posm.persistence.data.events.OnKonobarLogin;

public class LoggingEventsDataTest {
    public static LoggingEvent createOnKonobarLogin() {
        return OnKonobarLogin.createOnKonobarLogin(KonobariDataTest.createKonobarKristijan()).createLoggingEvent();
    }
}
