/*
 * Drives the start screen's "Početak rada" button and checks the messages it shows when the till
 * is not ready. The helper pocetakRada clicks, lets posted work run, collects the message of every
 * dialog shown so far in showing order, and asserts that no next activity was started. One test
 * starts from empty storage; the other stores master data, an Android ID and a licence id that is
 * refused.
 */
package hr.taltalix.posm.gui.main.pocetniekran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;

import hr.taltalix.posm.R;
import hr.taltalix.posm.TestFixtures;
import hr.taltalix.posm.gui.main.PosPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 7: "Početak rada" answers each failed check with its own message and goes no further. A valid
 * licence is never made, so no test passes the licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class PocetakRadaTest {

    /**
     * Only the prefix is compared, because the certificate message carries further text after it.
     */
    private static final String CERTIFIKAT = "Greška sa učitavanjem certifikata.";

    @After
    public void tearDown() {
        TestFixtures.reset();
    }

    /** Clicks pocetakRada and returns the messages of the dialogs it showed, in order. */
    private static List<String> pocetakRada(PocetniEkranActivity activity) {
        activity.findViewById(R.id.pocetakRada).performClick();
        TestFixtures.idle();
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Each shown dialog is cast to an alert dialog; a dialog of another kind would make
            // this throw ClassCastException.
            messages.add(((ShadowAlertDialog) shadowOf(dialog)).getMessage().toString());
        }
        // Checked on every call: whichever checks fail, the screen must not move on.
        assertNull(shadowOf(activity).getNextStartedActivity());
        return messages;
    }

    /**
     * With nothing stored, four checks fail and report in the order owner, licence, certificate,
     * counter.
     */
    @Test
    public void emptyTillReportsMissingOwnerLicenceCertificateAndCounter() {
        PocetniEkranActivity activity = Robolectric.buildActivity(PocetniEkranActivity.class).setup().get();

        List<String> messages = pocetakRada(activity);

        assertEquals(4, messages.size());
        assertEquals("Ne postoje definirani podaci za vlasnika kase!", messages.get(0));
        assertEquals("Upišite licencu kase!", messages.get(1));
        assertTrue(messages.get(2).startsWith(CERTIFIKAT)); // no keystore in external storage
        assertTrue(messages.get(3).startsWith("Ovo je nova radna godina."));
    }

    /**
     * Once master data exists, the owner and counter messages are gone, leaving the refused
     * licence and the certificate failure.
     */
    @Test
    public void wrongLicenceIsRefusedWhenOwnerAndCounterExist() {
        PocetniEkranActivity activity = Robolectric.buildActivity(PocetniEkranActivity.class).setup().get();
        TestFixtures.storeMasterData();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // A licence id the check refuses, so the message differs from the missing-licence one in
        // the empty case.
        TestFixtures.inject(PosPreferences.class).setLicenceId("nije-licenca");

        List<String> messages = pocetakRada(activity);

        assertEquals(2, messages.size());
        assertEquals("Neispravna licenca!", messages.get(0));
        assertTrue(messages.get(1).startsWith(CERTIFIKAT));
    }
}
