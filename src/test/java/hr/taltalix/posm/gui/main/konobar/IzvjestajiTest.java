/*
 * Exercises the cash reports printed from the waiter screen, using three bills paid in setUp
 * through RacunFixtures: two of the first waiter and one of the second. Each test opens
 * KonobarActivity for one waiter, clicks a report button and lets the posted work run with
 * TestFixtures.idle. It then answers the confirmation dialog and reads what reached the printer,
 * through RacunFixtures.printed or the paired Bluetooth device's written bytes. Expected amount
 * lines are built with iznos, so they follow a 31-column right alignment. tearDown calls
 * TestFixtures.reset so that each test starts from its own setUp.
 */
package hr.taltalix.posm.gui.main.konobar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;

import com.bixolon.android.library.BxlService;

import hr.taltalix.posm.R;
import hr.taltalix.posm.RacunFixtures;
import hr.taltalix.posm.TestFixtures;
import hr.taltalix.posm.gui.main.PosPreferences;
import hr.taltalix.posm.persistence.data.domain.Asortiman;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;
import hr.taltalix.posm.persistence.db.dao.DaoAsortiman;
import hr.taltalix.posm.persistence.db.dao.DaoKonobar;
import hr.taltalix.posm.persistence.db.dao.DaoVrstaPlacanja;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 18–20: the reports of KonobarActivity, on bills paid through the app's non-fiscal payment,
 * read back from the printer stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class IzvjestajiTest {

    /**
     * Formats dates day first with dots, the form the report header and footer carry; DANAS and
     * the per-day test both use it.
     */
    private static final SimpleDateFormat DATUM = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * Computed once when the class loads, so every test compares against the date at that moment.
     */
    private static final String DANAS = DATUM.format(new Date());

    private Vlasnik vlasnik;
    private List<Konobar> konobari;
    private List<Asortiman> artikli; // Pivo 13.00, Kava 7.00, Sok 10.00

    @Before
    public void setUp() {
        // Stores the owner and master data and keeps the owner for the intents and bills built
        // below.
        vlasnik = RacunFixtures.storeMasterData();
        // Adds payment type "87" so the second bill can be paid with it; the reports print it as
        // Virman.
        TestFixtures.inject(DaoVrstaPlacanja.class)
                .create(VrstaPlacanja.createVrstaPlacanja("87", "Virman", "T", "T", false, "-1", "1"));
        // Waiters come back in stored order: the tests show index 0 printing as Marko Horvat and
        // index 1 as Ivan Babić.
        konobari = TestFixtures.inject(DaoKonobar.class).queryForAll();
        artikli = TestFixtures.inject(DaoAsortiman.class).queryForAll();
        // Marko: Kartica 2 x Pivo + Sok = 36.00, Virman Kava = 7.00; Ivan: Kartica Kava = 7.00
        RacunFixtures.placeniRacun(konobari.get(0), vlasnik, "86", artikli.get(0), artikli.get(0), artikli.get(2));
        // All three bills are dated now, so reports for today find them and a report for yesterday
        // finds none.
        RacunFixtures.placeniRacun(konobari.get(0), vlasnik, "87", artikli.get(1));
        RacunFixtures.placeniRacun(konobari.get(1), vlasnik, "86", artikli.get(1));
    }

    @After
    public void tearDown() {
        TestFixtures.reset();
    }

    /**
     * Builds and fully starts a fresh KonobarActivity from the intent RacunFixtures makes for this
     * waiter and the owner from setUp.
     */
    private KonobarActivity open(Konobar konobar) {
        return Robolectric.buildActivity(KonobarActivity.class,
                RacunFixtures.intent(KonobarActivity.class, konobar, vlasnik)).setup().get();
    }

    /** Clicks the report button, answers "Da" and returns the text the Bixolon stand-in printed. */
    private static String printed(KonobarActivity activity, int button) {
        activity.findViewById(button).performClick();
        // Runs the work the click posted, so the confirmation the report asks for is the latest
        // alert dialog when confirm looks for it.
        TestFixtures.idle();
        confirm();
        // Read only after confirm has idled again, so the report has been written by then.
        return RacunFixtures.printed();
    }

    private static void confirm() {
        // Presses the positive button of the most recent alert dialog; with no dialog shown,
        // getLatestAlertDialog gives null and this throws.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work started by the answer run before the caller inspects its results.
        TestFixtures.idle();
    }

    private static String iznos(String naziv, String iznos) { // a name and its amount, right-aligned to 31 columns
        // Fills spaces between name and amount to a total of 31 characters: iznos("UKUPNO:",
        // "43.00") is 7 characters, 19 spaces and 5 characters. If name and amount together exceed
        // 31, repeat gets a negative count and throws IllegalArgumentException.
        return naziv + " ".repeat(31 - naziv.length() - iznos.length()) + iznos;
    }

    /**
     * The first waiter's report sums his bills of today per payment type: Kartica 13.00 + 13.00 +
     * 10.00 = 36.00, Virman 7.00, total 43.00. The second waiter's 7.00 bill must stay out, which
     * the 43.00 total checks.
     */
    @Test
    public void blagajnickiIzvjestajSumsTodaysBillsOfWaiterPerPaymentType() {
        String text = printed(open(konobari.get(0)), R.id.buttonBlagajnickiIzvjestaj);

        // The header lines must follow each other exactly, including the padding after "Kasa:" and
        // "Datum:".
        assertTrue(text.contains("Pozdrav i dobrodošli.\nBLAGAJNIČKI IZVJEŠTAJ\nKonobar: Marko Horvat\nKasa:    15\nDatum:   " + DANAS));
        assertTrue(text.contains("Kartica\n" + iznos("", "36.00")));
        assertTrue(text.contains("Virman\n" + iznos("", "7.00")));
        assertTrue(text.contains(iznos("UKUPNO:", "43.00")));
        assertTrue(text.contains("Ispisano: " + DANAS));
    }

    @Test
    public void blagajnickiIzvjestajZaDatumTakesBillsOfDatePicked() {
        KonobarActivity activity = open(konobari.get(1));
        for (int dana = -1; dana <= 0; dana++) { // yesterday (no bills), then today
            // Clears the bytes of the previous pass, so the second report is read on its own.
            BxlService.clearWrittenBytes();
            activity.findViewById(R.id.buttonBlagajnickiIzvjestajZaDatum).performClick();
            Calendar dan = Calendar.getInstance();
            dan.add(Calendar.DATE, dana);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Calendar.MONTH is zero-based, as updateDate expects, so the values pass through
            // unchanged.
            picker.updateDate(dan.get(Calendar.YEAR), dan.get(Calendar.MONTH), dan.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestFixtures.idle();
            confirm();
            String text = RacunFixtures.printed();

            assertTrue(text.contains("Konobar: Ivan Babić\nKasa:    15\nDatum:   " + DATUM.format(dan.getTime())));
            // The Kartica line appears only for today, the day of the second waiter's single 7.00
            // bill; yesterday's report has no payment-type line and totals 0.00.
            assertEquals(dana == 0, text.contains("Kartica\n" + iznos("", "7.00")));
            assertTrue(text.contains(iznos("UKUPNO:", dana == 0 ? "7.00" : "0.00")));
        }
    }

    /**
     * The summary report lists each waiter with bills today, with per-type lines and a per-waiter
     * Ukupno, then a grand total after a row of equals signs: 43.00 + 7.00 = 50.00. It is opened
     * by the third waiter, who has no bills, and still covers the other two.
     */
    @Test
    public void zbirniBlagajnickiIzvjestajSumsEachWaiterAndAll() {
        String text = printed(open(konobari.get(2)), R.id.buttonZbirniBlagajnickiIzvjestaj);

        assertTrue(text.contains("Pozdrav i dobrodošli.\nZBIRNI BLAGAJNIČKI IZVJEŠTAJ\nKasa:  15\nDatum: " + DANAS));
        assertTrue(text.contains("Marko Horvat\n"));
        assertTrue(text.contains(iznos("Kartica", "36.00")));
        assertTrue(text.contains(iznos("Virman", "7.00")));
        assertTrue(text.contains(iznos("Ukupno", "43.00")));
        // For the second waiter the lines must be adjacent: name, his single Kartica line, then
        // his total.
        assertTrue(text.contains("Ivan Babić\n" + iznos("Kartica", "7.00") + "\n" + iznos("Ukupno", "7.00")));
        assertFalse(text.contains("Ana Kovač")); // no bills today
        assertTrue(text.contains("================================\n" + iznos("UKUPNO", "50.00")));
    }

    /**
     * Pairs a Bluetooth device and makes the Sunmi printer the default, so the articles report
     * goes there. Counts cover both waiters: Pivo 2 × 13.00 = 26.00, Sok 10.00, Kava 2 × 7.00 =
     * 14.00, total 50.00.
     */
    @Test
    public void prodaniArtikliPrintedOnSunmiOverBluetooth() throws Exception {
        BluetoothDevice sunmi = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(sunmi));
        TestFixtures.inject(PosPreferences.class).setDefaultPrinter("Sunmi InnerPrinter");

        open(konobari.get(0)).findViewById(R.id.buttonArtikliIzvjestaj).performClick();
        TestFixtures.idle();
        confirm();
        // Decoded as UTF-8 so the Croatian letters in the report compare correctly.
        String text = new String(TestFixtures.sunmiWritten(sunmi), StandardCharsets.UTF_8);

        assertTrue(text.contains("PRODANI ARTIKLI\nKasa:  15\nDatum: " + DANAS));
        assertTrue(text.contains("Pivo\n2        13.00             26.00\n"));
        assertTrue(text.contains("Sok\n1        10.00             10.00\n"));
        assertTrue(text.contains("Kava\n2        7.00              14.00\n")); // both waiters' bills
        // "%25s" right-aligns 50.00 in 25 characters, so "UKUPNO:" plus the amount is 32 wide, as
        // wide as the dashed row above it.
        assertTrue(text.contains("\n--------------------------------\nUKUPNO:" + String.format("%25s", "50.00") + "\nHvala i doviđenja."));
        // No bytes reached the Bixolon library, so the report went to the Sunmi device only.
        assertEquals(0, BxlService.getWrittenBytes().length);
    }

    @Test
    public void failedPrintShowsAlert() {
        // Makes the Bixolon printer unavailable, so printing the articles report fails once it is
        // confirmed.
        BxlService.setPrinterAvailable(false);
        open(konobari.get(0)).findViewById(R.id.buttonArtikliIzvjestaj).performClick();
        TestFixtures.idle();
        confirm();

        // After confirm, the latest alert dialog is the error rather than the confirmation.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(alert).getMessage().toString().startsWith("Greška sa ispisom izvještaja artikala."));
    }
}
