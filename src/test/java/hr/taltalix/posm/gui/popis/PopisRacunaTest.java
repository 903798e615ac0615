/*
 * Covers the bill lists opened from the waiter screen: today's and a chosen day's bills,
 * duplicates, storno, reprint of unprinted receipts and resending bills without a JIR. A fiscal
 * server is started before each test and stopped after, and bills are made paid through
 * RacunFixtures.placeniRacun. Some bills are moved to another date with datumRacuna. Each list is
 * reached through open, which clicks a button on a fresh KonobarActivity and builds the activity
 * its intent names. Rows are read with cells, and prints are awaited by polling.
 */
package hr.taltalix.posm.gui.popis;

import static hr.taltalix.posm.RacunFixtures.awaitPrinted;
import static hr.taltalix.posm.RacunFixtures.placeniRacun;
import static hr.taltalix.posm.RacunFixtures.row;
import static hr.taltalix.posm.TestFixtures.inject;
import static hr.taltalix.posm.persistence.data.domain.mock.AsortimanDataTest.getKava;
import static hr.taltalix.posm.persistence.data.domain.mock.AsortimanDataTest.getPivo;
import static hr.taltalix.posm.persistence.data.domain.mock.AsortimanDataTest.getSok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.bixolon.android.library.BxlService;
import com.j256.ormlite.stmt.UpdateBuilder;

import fiscalserver.FiskalniServer;

import hr.taltalix.posm.R;
import hr.taltalix.posm.RacunFixtures;
import hr.taltalix.posm.TestFixtures;
import hr.taltalix.posm.fiscal.FiskalFixtures;
import hr.taltalix.posm.gui.main.PosPreferences;
import hr.taltalix.posm.gui.main.konobar.KonobarActivity;
import hr.taltalix.posm.gui.popis.duplikatracuni.PopisDuplikataActivity;
import hr.taltalix.posm.gui.popis.nefiskalizirani.PopisNefiskaliranihRacunaActivity;
import hr.taltalix.posm.gui.popis.neispisaniracuni.PopisNeispisanihActivity;
import hr.taltalix.posm.gui.popis.racuni.PopisRacunaActivity;
import hr.taltalix.posm.gui.util.PrinterService;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.service.naplata.PrintJob;
import hr.taltalix.posm.persistence.data.service.naplata.PrintSpooler;
import hr.taltalix.posm.persistence.db.dao.DaoKonobar;
import hr.taltalix.posm.persistence.db.dao.DaoRacun;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12–17: the bill lists opened from the waiter screen. */
@RunWith(RobolectricTestRunner.class)
public class PopisRacunaTest {

    /**
     * Reassigned in billLeftWithoutJirIsSentAgainAndGetsIt after a restart, so tearDown stops
     * whichever instance is current.
     */
    private FiskalniServer server;
    private Vlasnik vlasnik;
    private Konobar konobar;

    @Before
    public void setUp() throws Exception {
        server = FiskalFixtures.startServer();
        vlasnik = RacunFixtures.storeMasterData();
        // The waiter the lists open for; the second stored waiter is used for a bill that must not
        // show.
        konobar = TestFixtures.konobar();
    }

    @After
    public void tearDown() {
        server.stop();
        TestFixtures.reset();
    }

    /**
     * Four bills numbered 1 to 4: 7.00, 13.00 + 10.00 = 23.00, a 10.00 bill of the second waiter,
     * and 13.00 moved to yesterday. Today's list shows this waiter's two bills of today, newest
     * first, and the table has one child more than the bills it lists.
     */
    @Test
    public void billsOfTodayAndOfAPickedDayAreListedAndPreviewed() throws Exception {
        placeniRacun(konobar, vlasnik, "86", getKava());
        placeniRacun(konobar, vlasnik, "86", getPivo(), getSok());
        placeniRacun(inject(DaoKonobar.class).queryForAll().get(1), vlasnik, "86", getSok());
        Racun jucerasnji = placeniRacun(konobar, vlasnik, "86", getPivo());
        Calendar jucer = Calendar.getInstance();
        jucer.add(Calendar.DAY_OF_YEAR, -1);
        datumRacuna(jucerasnji, jucer);

        PopisRacunaActivity popis = open(R.id.buttonPopisRacuna, PopisRacunaActivity.class);
        TableLayout table = popis.findViewById(R.id.popisRacunaTable);
        assertEquals(3, table.getChildCount());
        assertEquals("2 23.00 NE", cells(table, 1));
        assertEquals("1 7.00 NE", cells(table, 2));

        // A long click opens the preview, whose message carries HTML, hence the closing b tag
        // after the total.
        row(table, 1).performLongClick();
        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Prikaz računa", shadowOf(preview).getTitle().toString());
        String text = shadowOf(preview).getMessage().toString();
        assertTrue(text, text.contains("2/100/15") && text.contains("Pivo") && text.contains("Sok") && text.contains("23.00</b>"));

        popis.findViewById(R.id.calendarButton).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is zero-based in both Calendar and updateDate.
        picker.updateDate(jucer.get(Calendar.YEAR), jucer.get(Calendar.MONTH), jucer.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the reload run; the same table object is refilled, so the earlier reference still
        // applies.
        TestFixtures.idle();
        assertEquals(2, table.getChildCount());
        // Only bill 4 is on yesterday's list.
        assertEquals("4 13.00 NE", cells(table, 1));
    }

    @Test
    public void billOfTomorrowIsNotListedToday() throws Exception {
        placeniRacun(konobar, vlasnik, "86", getKava());
        Racun sutrasnji = placeniRacun(konobar, vlasnik, "86", getPivo());
        Calendar sutra = Calendar.getInstance();
        sutra.set(sutra.get(Calendar.YEAR), sutra.get(Calendar.MONTH), sutra.get(Calendar.DATE) + 1, 0, 0, 0);
        datumRacuna(sutrasnji, sutra);

        TableLayout table = open(R.id.buttonPopisRacuna, PopisRacunaActivity.class).findViewById(R.id.popisRacunaTable);
        assertEquals(2, table.getChildCount());
        assertEquals("1 7.00 NE", cells(table, 1));
    }

    @Test
    public void duplicateOfSelectedBillIsCountedAndPrintedOnSunmi() throws Exception {
        Racun racun = placeniRacun(konobar, vlasnik, "86", getKava(), getSok());
        BluetoothDevice sunmi = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(sunmi));
        inject(PosPreferences.class).setDefaultPrinter("Sunmi InnerPrinter");

        PopisRacunaActivity popis = open(R.id.buttonPopisRacuna, PopisRacunaActivity.class);
        popis.findViewById(R.id.duplikatButton).performClick();
        // Without a selected row the button only shows an alert and stays enabled.
        assertEquals("Nije odabran račun.", alert());
        assertTrue(popis.findViewById(R.id.duplikatButton).isEnabled());

        // A fresh list activity for the real attempt, without the earlier alert.
        popis = open(R.id.buttonPopisRacuna, PopisRacunaActivity.class);
        row(popis.findViewById(R.id.popisRacunaTable), 1).performClick();
        popis.findViewById(R.id.duplikatButton).performClick();

        // The duplicate is recorded on the same stored bill: count 1 and type DUPLIKAT.
        Racun duplikat = inject(DaoRacun.class).queryForId(racun.getId());
        assertEquals(Integer.valueOf(1), duplikat.getBrojDuplikata());
        assertEquals("DUPLIKAT", duplikat.getVrstaRacuna());
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Polls up to 100 times with 50 ms sleeps, about five seconds, gathering Sunmi bytes until
        // the receipt's "Ispisano:" line appears.
        for (int i = 0; i < 100 && !printed.toString(StandardCharsets.UTF_8).contains("Ispisano:"); i++) {
            Thread.sleep(50);
            printed.write(TestFixtures.sunmiWritten(sunmi));
        }
        String receipt = printed.toString(StandardCharsets.UTF_8);
        assertTrue(receipt, receipt.contains("DUPLIKAT br. 1") && receipt.contains("\nRačun:" + " ".repeat(18) + "1/100/15")
                && receipt.contains("TOTAL:" + " ".repeat(18) + "17.00"));
        // Nothing went to the Bixolon library, so the duplicate was printed on the Sunmi device
        // only.
        assertEquals(0, BxlService.getWrittenBytes().length);
        assertTrue(popis.isFinishing());
    }

    /**
     * A 17.00 bill paid with type "85" after loading the certificate. Storno stores bill 2
     * pointing back to 1 with total -17.00, paid and fiscalised, and the server holds both bills
     * with the storno's JIR matching.
     */
    @Test
    public void stornoOfSelectedBillIsSavedFiscalisedPrintedAndNotRepeated() throws Exception {
        FiskalFixtures.ucitajCertifikat();
        Racun racun = placeniRacun(konobar, vlasnik, "85", getKava(), getSok());

        PopisRacunaActivity popis = open(R.id.buttonPopisRacuna, PopisRacunaActivity.class);
        row(popis.findViewById(R.id.popisRacunaTable), 1).performClick();
        popis.findViewById(R.id.stornoButton).performClick();

        // A toast confirms and the list closes.
        assertEquals("Račun je storniran!", ShadowToast.getTextOfLatestToast());
        assertTrue(popis.isFinishing());
        List<Racun> racuni = inject(DaoRacun.class).queryForAll();
        assertEquals(2, racuni.size());
        assertTrue(inject(DaoRacun.class).queryForId(racun.getId()).getIsStorno());
        Racun storno = racuni.get(1);
        assertEquals(Long.valueOf(2), storno.getRedniBrojRacuna());
        assertEquals(Long.valueOf(1), storno.getStornoRedniBrojRacuna());
        assertEquals("STORNO", storno.getVrstaRacuna());
        assertEquals("-17.00", storno.getTotal().toPlainNumberString());
        assertTrue(storno.getIsNaplacen() && storno.getIsFiskaliziran());
        assertEquals(2, server.getRacuni().size());
        assertEquals("-17.00", server.getRacuni().get(1).iznosUkupno);
        assertEquals(server.getRacuni().get(1).jir, storno.getJir());
        String receipt = awaitPrinted("Ispisano:");
        assertTrue(receipt, receipt.contains("\nSTORNO\n") && receipt.contains("2/100/15") && receipt.contains("-17.00")
                && receipt.contains("JIR: " + storno.getJir()));

        // In the reopened list the original is row 2, below the newer storno, and its last cell
        // reads DA.
        popis = open(R.id.buttonPopisRacuna, PopisRacunaActivity.class);
        TableLayout table = popis.findViewById(R.id.popisRacunaTable);
        assertEquals("1 17.00 DA", cells(table, 2));
        row(table, 2).performClick();
        // A second storno of the same bill is refused with an alert, and the bill count stays at
        // 2.
        popis.findViewById(R.id.stornoButton).performClick();
        assertEquals("Račun je već storniran.", alert());
        assertEquals(2, inject(DaoRacun.class).countOf());
    }

    @Test
    public void receiptThatFailedToPrintIsListedAndPrintedAgain() throws Exception {
        // With the printer unavailable, printing the paid bill fails and leaves a job on the
        // spooler.
        BxlService.setPrinterAvailable(false);
        Racun racun = placeniRacun(konobar, vlasnik, "86", getPivo());
        inject(PrinterService.class).print(racun, konobar, vlasnik);
        PrintSpooler spooler = inject(PrintSpooler.class);
        // Polls up to about five seconds until the failed job is on the spooler, since the failure
        // is recorded after print returns.
        for (int i = 0; i < 100 && spooler.getPrintJobs().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The printer is back before the list opens, so the reprint succeeds.
        BxlService.setPrinterAvailable(true);

        PopisNeispisanihActivity popis = open(R.id.buttonPopisNesipisanihRacuna, PopisNeispisanihActivity.class);
        TableLayout table = popis.findViewById(R.id.popisRacunaTable);
        // Two children: the one unprinted bill.
        assertEquals(2, table.getChildCount());
        popis.findViewById(R.id.ispisNeispisanogRacuna).performClick();
        assertEquals("Odaberite račun koji želite ispisati.", alert());
        assertTrue(popis.findViewById(R.id.ispisNeispisanogRacuna).isEnabled());
        row(table, 1).performClick();
        popis.findViewById(R.id.ispisNeispisanogRacuna).performClick();

        String receipt = awaitPrinted("Ispisano:");
        assertTrue(receipt, receipt.contains("1/100/15") && receipt.contains("Pivo"));
        // Printing from the list takes the job off the spooler.
        assertTrue(spooler.getPrintJobs().isEmpty());
        assertTrue(popis.isFinishing());
    }

    @Test
    public void billLeftWithoutJirIsSentAgainAndGetsIt() throws Exception {
        FiskalFixtures.ucitajCertifikat();
        // The port is kept so the restarted server answers at the same address.
        int port = server.getPort();
        server.stop();
        // Paid while the server is down, so the bill is stored without a JIR.
        Racun racun = placeniRacun(konobar, vlasnik, "85", getPivo());
        server = FiskalniServer.start(port);

        PopisNefiskaliranihRacunaActivity popis = open(R.id.buttonPopisNefiskalizranihRacuna,
                PopisNefiskaliranihRacunaActivity.class);
        TableLayout table = popis.findViewById(R.id.popisNefiskaliziranihRacuna);
        assertEquals(2, table.getChildCount());
        // This list shows number and total only: bill 1, 13.00.
        assertEquals("1 13.00", cells(table, 1));
        popis.findViewById(R.id.buttonFiskaliziraj).performClick();
        assertEquals("Odaberite račun.", alert());
        assertTrue(popis.findViewById(R.id.buttonFiskaliziraj).isEnabled());
        row(table, 1).performClick();
        popis.findViewById(R.id.buttonFiskaliziraj).performClick();

        Racun fiskaliziran = inject(DaoRacun.class).queryForId(racun.getId());
        assertEquals(1, server.getRacuni().size());
        // The resent bill carries nakDost set and the zastKod stored on the bill; the JIR the
        // server returns is saved on the bill.
        assertTrue(server.getRacuni().get(0).nakDost);
        assertEquals(racun.getZastitniKod(), server.getRacuni().get(0).zastKod);
        assertEquals(server.getRacuni().get(0).jir, fiskaliziran.getJir());
        assertTrue(fiskaliziran.getIsFiskaliziran());
        assertTrue(popis.isFinishing());
    }

    /**
     * With OIB "1234" the payment throws IllegalArgumentException, yet the bill appears at row 1
     * of the unfiscalised list. Sending it again gets the server's schema error as an alert, the
     * button stays enabled and the list stays open.
     */
    @Test
    public void billRefusedAgainByTheServerIsReportedAndStaysListed() throws Exception {
        FiskalFixtures.ucitajCertifikat();
        konobar.setOib("1234");
        inject(DaoKonobar.class).update(konobar);
        assertThrows(IllegalArgumentException.class, () -> placeniRacun(konobar, vlasnik, "85", getPivo()));

        PopisNefiskaliranihRacunaActivity popis = open(R.id.buttonPopisNefiskalizranihRacuna,
                PopisNefiskaliranihRacunaActivity.class);
        row(popis.findViewById(R.id.popisNefiskaliziranihRacuna), 1).performClick();
        popis.findViewById(R.id.buttonFiskaliziraj).performClick();
        assertEquals("Fiskalni server vratio grešku. s001, Poruka nije u skladu s XML shemom: OibOper.", alert());
        assertTrue(popis.findViewById(R.id.buttonFiskaliziraj).isEnabled());
        assertFalse(popis.isFinishing());
    }

    /** A bill of 00:30 local time, ahead of GMT, shows today's date in the lists. */
    @Test
    public void listsShowTheLocalDateOfABillJustAfterMidnight() throws Exception {
        // The default time zone is JVM-wide, so it is restored in finally to keep it out of later
        // tests.
        TimeZone zona = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Zagreb"));
        try {
            Racun racun = placeniRacun(konobar, vlasnik, "86", getPivo());
            // One duplicate puts the bill on the duplicates list.
            racun.inkrementirajBrojDuplikata();
            inject(DaoRacun.class).update(racun);
            Calendar ponoc = Calendar.getInstance();
            // 00:30 today in Zagreb is 23:30 or, in summer, 22:30 of the previous day in GMT, so a
            // date formatted in GMT would show yesterday.
            ponoc.set(Calendar.HOUR_OF_DAY, 0);
            ponoc.set(Calendar.MINUTE, 30);
            datumRacuna(racun, ponoc);
            // A print job at the same time puts the bill on the unprinted list; the bill is read
            // back from the DAO so it carries the moved date.
            inject(PrintSpooler.class).addPrintJob(PrintJob.createPrintJob(ponoc, konobar, inject(DaoRacun.class).queryForId(racun.getId()), vlasnik));
            // Formatted in the Zagreb zone, the default while this test runs.
            String danas = new SimpleDateFormat("dd.MM.yyyy").format(ponoc.getTime());

            TableLayout nefiskalizirani = open(R.id.buttonPopisNefiskalizranihRacuna, PopisNefiskaliranihRacunaActivity.class)
                    .findViewById(R.id.popisNefiskaliziranihRacuna);
            // The unfiscalised list shows date and time; the other two lists show the date only.
            assertTrue(((TextView) row(nefiskalizirani, 1).getChildAt(0)).getText().toString().startsWith(danas + ", 00:30:"));
            TableLayout neispisani = open(R.id.buttonPopisNesipisanihRacuna, PopisNeispisanihActivity.class).findViewById(R.id.popisRacunaTable);
            assertEquals(danas, ((TextView) row(neispisani, 1).getChildAt(0)).getText().toString());
            TableLayout duplikati = open(R.id.buttonPopisDuplikata, PopisDuplikataActivity.class).findViewById(R.id.popisDuplikataRacunaTable);
            assertEquals(danas, ((TextView) row(duplikati, 1).getChildAt(0)).getText().toString());
        } finally {
            TimeZone.setDefault(zona);
        }
    }

    @Test
    public void billsWithDuplicatesAreListed() {
        // Bill 1 has no duplicates and is left out; bill 2 gets two and is listed.
        placeniRacun(konobar, vlasnik, "86", getKava());
        Racun racun = placeniRacun(konobar, vlasnik, "86", getPivo());
        racun.inkrementirajBrojDuplikata();
        racun.inkrementirajBrojDuplikata();
        inject(DaoRacun.class).update(racun);

        TableLayout table = open(R.id.buttonPopisDuplikata, PopisDuplikataActivity.class)
                .findViewById(R.id.popisDuplikataRacunaTable);
        assertEquals(2, table.getChildCount());
        // The bill number and the duplicate count are both 2 here, followed by the 13.00 total.
        assertEquals("2 2 13.00", cells(table, 1));
    }

    /** Opens the list from the waiter screen with the button's own intent. */
    private <T extends Activity> T open(int button, Class<T> list) {
        // A fresh waiter screen per call, with this test's waiter and owner.
        KonobarActivity konobarActivity = Robolectric.buildActivity(KonobarActivity.class,
                RacunFixtures.intent(KonobarActivity.class, konobar, vlasnik)).setup().get();
        konobarActivity.findViewById(button).performClick();
        Intent intent = shadowOf(konobarActivity).getNextStartedActivity();
        // Fails at once if the button leads to another activity.
        assertEquals(list.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(list, intent).setup().get();
    }

    /** Moves a stored bill to another date. */
    private static void datumRacuna(Racun racun, Calendar datum) throws SQLException {
        // Writes the date column straight through ORMLite's UpdateBuilder for the row with this
        // bill's id; the Racun object passed in keeps its old date.
        UpdateBuilder<Racun, Integer> update = inject(DaoRacun.class).updateBuilder();
        update.updateColumnValue(Racun.DATUM_RACUNA, datum.getTime()).where().eq(Racun.ID, racun.getId());
        update.update();
    }

    /** The cells of a row after its date, joined by spaces. */
    private static String cells(TableLayout table, int index) {
        ViewGroup row = row(table, index);
        StringBuilder s = new StringBuilder();
        // Starts at 1 to skip the date cell; cells are joined by single spaces with none before
        // the first, e.g. "2 23.00 NE".
        for (int i = 1; i < row.getChildCount(); i++) {
            s.append(i == 1 ? "" : " ").append(((TextView) row.getChildAt(i)).getText());
        }
        return s.toString();
    }

    private static String alert() {
        // Message of the most recent alert dialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
