/*
 * Logs a waiter in by clicking the PIN keys of PrijavaActivity, follows the started intent into
 * KonobarActivity, logs out and checks the LoggingEvent rows read back through DaoLoggingEvents.
 * Keys are found by their visible text in clickKey, so the tests depend on the keypad labels. A
 * wrong PIN must show an alert, start nothing and store no event.
 */
package hr.taltalix.posm.gui.main.prijava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import hr.taltalix.posm.R;
import hr.taltalix.posm.RacunFixtures;
import hr.taltalix.posm.TestFixtures;
import hr.taltalix.posm.gui.main.konobar.KonobarActivity;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.LoggingEvent;
import hr.taltalix.posm.persistence.db.dao.DaoLoggingEvents;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 9 and 21: login with the PIN keypad, the waiter screen, logout; both stored as events. */
@RunWith(RobolectricTestRunner.class)
public class PrijavaTest {

    /**
     * Built anew in each setUp after master data is stored, so the stored waiters can be found by
     * PIN.
     */
    private PrijavaActivity prijava;

    @Before
    public void setUp() {
        RacunFixtures.storeMasterData();
        prijava = Robolectric.buildActivity(PrijavaActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestFixtures.reset();
    }

    @Test
    public void pinOnKeypadLogsWaiterInAndLogoutClosesHisScreen() {
        upisiPin("9112");
        // "C" clears the whole field: after 9112, C and 112 the field reads "112", where deleting
        // one character would have left "911112".
        clickKey("C");
        upisiPin("112");
        assertEquals("112", ((EditText) prijava.findViewById(R.id.lozinkaField)).getText().toString());
        prijava.findViewById(R.id.buttonPrijava).performClick();

        Intent intent = shadowOf(prijava).getNextStartedActivity();
        // Login starts KonobarActivity, passing the waiter and owner as serializable extras.
        assertEquals(KonobarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("112", ((Konobar) intent.getSerializableExtra("KONOBAR")).getSifra());
        assertTrue(intent.getSerializableExtra("VLASNIK") != null);
        assertEquals("SIFRA_USER_MODIFICATION", last(events()).getSifra());
        assertTrue(last(events()).getMessage().startsWith("LOGIN. Konobar je 'Konobar{"));

        // Builds the waiter screen from the very intent login produced, so it shows the waiter the
        // PIN selected.
        KonobarActivity konobar = Robolectric.buildActivity(KonobarActivity.class, intent).setup().get();
        assertEquals("Ivan Babić", ((TextView) konobar.findViewById(R.id.textViewKonobar)).getText().toString());

        konobar.findViewById(R.id.buttonOdjava).performClick();
        assertTrue(konobar.isFinishing());
        // Exactly two events, so login stored one and logout one.
        assertEquals(2, events().size());
        assertTrue(last(events()).getMessage().startsWith("LOGOUT. Konobar je 'Konobar{"));
        assertTrue(last(events()).getMessage().contains("sifra=112"));
    }

    @Test
    public void wrongPinIsRefused() {
        upisiPin("999");
        prijava.findViewById(R.id.buttonPrijava).performClick();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Neuspješno logiranje.", shadowOf(alert).getMessage().toString());
        assertNull(shadowOf(prijava).getNextStartedActivity());
        assertTrue(events().isEmpty());
    }

    private void upisiPin(String pin) {
        for (char c : pin.toCharArray()) {
            clickKey(String.valueOf(c));
        }
    }

    private void clickKey(String label) {
        ArrayList<View> keys = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches any view whose text contains the
        // label, ignoring case.
        prijava.getWindow().getDecorView().findViewsWithText(keys, label, View.FIND_VIEWS_WITH_TEXT);
        for (View key : keys) {
            // Skips the PIN field, which matches once it holds the digit, and any view whose text
            // only contains the label; the first exact key is clicked.
            if (!(key instanceof EditText) && ((TextView) key).getText().toString().equals(label)) {
                key.performClick();
                return;
            }
        }
        // Reached only when no view's text equals the label.
        throw new AssertionError("no key " + label);
    }

    private static List<LoggingEvent> events() {
        return TestFixtures.inject(DaoLoggingEvents.class).queryForAll();
    }

    private static LoggingEvent last(List<LoggingEvent> events) {
        // Throws for an empty list, so it is called only where an event is expected.
        return events.get(events.size() - 1);
    }
}
