/*
 * Tests saving the back-office server profile on the configuration screen and pinging that server.
 * Each test copies the server's sample data into a temporary folder, starts the server on it and
 * opens KonfiguracijaActivity. Saving goes through an admin password dialog; once it passes, the
 * URL, user and password are stored in PosPreferences, and the ping uses them. Outcomes are read
 * as popups through awaitPopup, which idles the main looper while the server's replies arrive.
 */
package hr.taltalix.posm.gui.main.konfiguracija;

import static hr.taltalix.posm.gui.main.WebServiceFixtures.awaitPopup;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import hr.taltalix.posm.R;
import hr.taltalix.posm.TestFixtures;
import hr.taltalix.posm.gui.main.PosPreferences;
import hr.taltalix.posm.gui.main.WebServiceFixtures;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import webservice.BackOfficeServer;

@RunWith(RobolectricTestRunner.class)
public class KonfiguracijaServerTest {

    /**
     * A fresh folder for each test, removed by JUnit afterwards; it holds the copy of the server's
     * data.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackOfficeServer server;
    private KonfiguracijaActivity activity;

    @Before
    public void setUp() throws IOException {
        server = WebServiceFixtures.startServer(folder.getRoot());
        activity = Robolectric.buildActivity(KonfiguracijaActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        TestFixtures.reset();
    }

    @Test
    public void spremiSavesTheServerProfileAndPingReachesTheServer() {
        spremi(WebServiceFixtures.PASSWORD, "ADMIN_PASSWORD_PLACEHOLDER");
        // awaitPopup returns the last message it saw, so on a timeout the assertion shows the
        // actual text.
        assertEquals("Podaci za spajanje na server uspješno spremljeni!", awaitPopup("Podaci za spajanje na server uspješno spremljeni!"));
        PosPreferences posPreferences = TestFixtures.inject(PosPreferences.class);
        assertEquals(server.getUrl(), posPreferences.getServerUrl());
        assertEquals(WebServiceFixtures.USER, posPreferences.getUsername());
        assertEquals(WebServiceFixtures.PASSWORD, posPreferences.getPassword());

        activity.findViewById(R.id.pingServer).performClick();
        assertEquals("Ping OK!", awaitPopup("Ping OK!"));
    }

    @Test
    public void wrongAdminPasswordSavesNothingAndWrongServerPasswordFailsThePing() {
        spremi("kriva", "kriva");
        assertEquals("Neispravna administratorska lozinka.", awaitPopup("Neispravna administratorska lozinka."));
        // A rejected admin password saves nothing, so the URL stays at its empty default.
        assertEquals("", TestFixtures.inject(PosPreferences.class).getServerUrl());

        // This time the admin password is accepted, so the wrong server password is saved and the
        // server answers the ping with 401.
        spremi("kriva", "ADMIN_PASSWORD_PLACEHOLDER");
        activity.findViewById(R.id.pingServer).performClick();
        assertEquals("Ping nije uspješan: 401\nUnauthorized", awaitPopup("Ping nije uspješan: 401\nUnauthorized"));
    }

    /** Types the profile, clicks spremi and answers the admin password dialog. */
    private void spremi(String lozinka, String adminLozinka) {
        ((EditText) activity.findViewById(R.id.serverEditText)).setText(server.getUrl());
        ((EditText) activity.findViewById(R.id.usernameEditText)).setText(WebServiceFixtures.USER);
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText(lozinka);
        activity.findViewById(R.id.spremi).performClick();
        // The admin password dialog's view is the EditText the password is typed into.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        ((EditText) dialog.getView()).setText(adminLozinka);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
