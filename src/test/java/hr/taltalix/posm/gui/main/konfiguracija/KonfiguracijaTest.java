/*
 * Exercises KonfiguracijaActivity through its views: till code entry and its lock, copying the
 * database to external storage, choosing a printer and printing a test slip, and licence entry
 * behind the admin password. Printer output is checked as raw bytes, either from BxlService's
 * static buffer or from the Bluetooth device through TestFixtures.sunmiWritten. click, answer and
 * choosePrinter idle the main looper after acting, so dialogs and saved preferences are in place
 * before the next assertion. setUp clears that static buffer and marks the printer available
 * because the state outlives a single test.
 */
package hr.taltalix.posm.gui.main.konfiguracija;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Environment;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.bixolon.android.library.BxlService;

import hr.taltalix.posm.R;
import hr.taltalix.posm.TestFixtures;
import hr.taltalix.posm.gui.main.PosPreferences;
import hr.taltalix.posm.print.print.ConnectablePrinter;
import hr.taltalix.posm.print.util.PrinterFactory;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Job 3: the configuration screen as a user runs it (ping, save and echo belong to other issues). */
@RunWith(RobolectricTestRunner.class)
public class KonfiguracijaTest {

    private KonfiguracijaActivity activity;
    private PosPreferences preferences;

    @Before
    public void setUp() {
        BxlService.clearWrittenBytes();
        BxlService.setPrinterAvailable(true);
        activity = Robolectric.buildActivity(KonfiguracijaActivity.class).setup().get();
        // Preferences are read directly to check what the screen saved.
        preferences = TestFixtures.inject(PosPreferences.class);
    }

    @After
    public void tearDown() {
        TestFixtures.reset();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        TestFixtures.idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    private static void answer(int button) {
        dialog().getButton(button).performClick();
        TestFixtures.idle();
    }

    /**
     * A long click on the test button opens the printer list; the tests show item 0 saves
     * "Bixolon" and item 1 the Bluetooth printer.
     */
    private void choosePrinter(int item) {
        activity.findViewById(R.id.testirajPrinter).performLongClick();
        shadowOf(dialog()).clickOnItem(item);
        TestFixtures.idle();
    }

    @Test
    public void showsVersionsAndSavesTillCodeUntilImportLocksIt() {
        // The version fields are checked by prefix only: 1.0 for the app and 129 for the database.
        assertTrue(((TextView) activity.findViewById(R.id.appVersionTextField)).getText().toString().startsWith("1.0"));
        assertTrue(((TextView) activity.findViewById(R.id.dbVersionTextField)).getText().toString().startsWith("129"));

        // An empty code is refused and nothing is saved, so the preference stays null.
        type(R.id.sifraKase, "");
        click(R.id.upisSifreKase);
        assertEquals("Upišite šifru kase. Šifra kase ne može biti prazna.", message());
        assertNull(preferences.getSifraKase());

        type(R.id.sifraKase, "K1");
        click(R.id.upisSifreKase);
        assertEquals("Upisana šifra kase.", message());
        assertEquals("K1", preferences.getSifraKase());

        preferences.setIsSifraKaseUpisana(true); // what a successful import of master data sets
        type(R.id.sifraKase, "K2");
        click(R.id.upisSifreKase);
        // Once the flag is set, the screen refuses a new code and names the one already saved.
        assertTrue(message().startsWith("Šifra kase je već upisana kao 'K1'"));
        assertEquals("K1", preferences.getSifraKase());
    }

    @Test
    public void longClickCopiesDatabaseToExternalStorage() throws Exception {
        // Master data is stored first so the database file exists; the next test shows the error
        // without it.
        TestFixtures.storeMasterData();
        activity.findViewById(R.id.upisSifreKase).performLongClick();
        TestFixtures.idle();

        assertEquals("Uspješno izvezena kopija baze.", message());
        File backup = new File(Environment.getExternalStorageDirectory(), "fiscalBackup.db");
        // The backup must be non-empty and equal to the live database byte for byte.
        byte[] database = Files.readAllBytes(activity.getDatabasePath("fiscal.db").toPath());
        assertTrue(database.length > 0);
        assertArrayEquals(database, Files.readAllBytes(backup.toPath()));
    }

    @Test
    public void longClickWithNoDatabaseYetReportsTheError() {
        activity.findViewById(R.id.upisSifreKase).performLongClick();
        TestFixtures.idle();

        assertEquals("Greška sa exportom baze.", message());
    }

    @Test
    public void bixolonIsChosenAndPrintsTestSlip() {
        preferences.setSifraKase("K1");
        choosePrinter(0);
        assertEquals("Bixolon", preferences.getDefaultPrinter());

        // With the printer unavailable, the test slip reports a connect error and no bytes are
        // written.
        BxlService.setPrinterAvailable(false);
        click(R.id.testirajPrinter);
        assertTrue(message().startsWith("Nemoguće povezati se na printer."));
        assertEquals(0, BxlService.getWrittenBytes().length);

        BxlService.setPrinterAvailable(true);
        click(R.id.testirajPrinter);
        byte[] written = BxlService.getWrittenBytes();
        // ESC @ (initialise), then ESC t 18 (code page 852) before the text
        assertEquals(0x1B, written[0]);
        assertEquals(0x40, written[1]);
        // Decoding as IBM852 matches the code page that the bytes select.
        String text = new String(written, Charset.forName("IBM852"));
        assertTrue(text.contains("\u001Bt\u0012"));
        assertTrue(text.contains("III Print test info"));
        assertTrue(text.contains("SIFRA KASE  - K1"));
        assertTrue(text.contains("DB VERSION  - 129"));
    }

    @Test
    public void sunmiIsChosenAndPrintsTestSlipOverBluetooth() throws Exception {
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        preferences.setSifraKase("K1");

        choosePrinter(1);
        assertEquals("Sunmi InnerPrinter", preferences.getDefaultPrinter());
        click(R.id.testirajPrinter);

        byte[] written = TestFixtures.sunmiWritten(printer);
        // The slip starts with a fixed five-byte header beginning with ESC @; the text after it is
        // decoded as UTF-8.
        assertArrayEquals(new byte[] {27, 64, 28, 67, -1}, Arrays.copyOf(written, 5));
        String text = new String(written, StandardCharsets.UTF_8);
        assertTrue(text.contains("SIFRA KASE  - K1"));
        assertTrue(text.contains("DB VERSION  - 129"));
        assertTrue(text.contains("1P0Primjer d.o.o")); // QR data after GS ( k … 49 80 48
        // The qr tag is turned into printer commands and does not appear as text.
        assertTrue(!text.contains("<qr>"));
    }

    /**
     * Makes the device the only bonded one, then gets a printer from the factory and connects it;
     * tests read what it wrote through TestFixtures.sunmiWritten.
     */
    private static ConnectablePrinter connectedSunmi(BluetoothDevice printer) throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        ConnectablePrinter sunmi = PrinterFactory.getInstance().getConnectablePrinter(PrinterFactory.SUNMI);
        sunmi.connect();
        return sunmi;
    }

    @Test
    public void sunmiPrintsTwiceOnOneConnection() throws Exception {
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        ConnectablePrinter sunmi = connectedSunmi(printer);
        // Both texts must reach the same device, so a second print works without a new connect.
        sunmi.print("Prvi ispis");
        sunmi.print("Drugi ispis");
        String text = new String(TestFixtures.sunmiWritten(printer), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Prvi ispis") && text.contains("Drugi ispis"));
    }

    @Test
    public void sunmiPrintsBoldAndQrTextWithoutBillLine() throws Exception {
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        // The b and qr tags are markup, and the text they wrap is expected in the output.
        connectedSunmi(printer).print("Primjer d.o.o\n<b>UKUPNO: 7.00</b>\n<qr>Primjer</qr>\nHvala");
        String text = new String(TestFixtures.sunmiWritten(printer), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Primjer d.o.o") && text.contains("UKUPNO: 7.00") && text.contains("Hvala"));
    }

    @Test
    public void licenceNeedsAdminPasswordAndIsStoredAndChecked() {
        // Gives the device a fixed ANDROID_ID before the licence is entered.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        type(R.id.licenceEditText, "nije-licenca");

        click(R.id.buttonLicenciranjeKase);
        ((EditText) shadowOf(dialog()).getView()).setText("kriva");
        // A wrong admin password stops before any confirmation and stores no licence.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Neispravna administratorska lozinka.", message());
        assertNull(preferences.getLicenceId());

        click(R.id.buttonLicenciranjeKase);
        ((EditText) shadowOf(dialog()).getView()).setText("ADMIN_PASSWORD_PLACEHOLDER");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(message().startsWith("Jeste li sigurni da želite upisati licencu?"));
        // Confirming stores the typed licence even though the check then reports it as invalid.
        answer(DialogInterface.BUTTON_POSITIVE);

        assertEquals("Neispravna licenca. Provjerite licencu!", message());
        assertEquals("nije-licenca", preferences.getLicenceId());
    }
}
