package hr.taltalix.posm.gui.popis;

import static hr.taltalix.posm.RacunFixtures.awaitPrinted;
import static hr.taltalix.posm.RacunFixtures.placeniRacun;
import static hr.taltalix.posm.RacunFixtures.row;
import static hr.taltalix.posm.TestFixtures.inject;
import static hr.taltalix.posm.persistence.data.domain.mock.AsortimanDataTest.getKava;
import static hr.taltalix.posm.persistence.data.domain.mock.AsortimanDataTest.getPivo;
import static hr.taltalix.posm.persistence.data.domain.mock.AsortimanDataTest.getSok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.bixolon.android.library.BxlService;
import com.j256.ormlite.stmt.UpdateBuilder;

import hr.taltalix.posm.R;
import hr.taltalix.posm.RacunFixtures;
import hr.taltalix.posm.TestFixtures;
import hr.taltalix.posm.gui.main.konobar.KonobarActivity;
import hr.taltalix.posm.gui.popis.duplikatracuni.PopisDuplikataActivity;
import hr.taltalix.posm.gui.popis.neispisaniracuni.PopisNeispisanihActivity;
import hr.taltalix.posm.gui.popis.racuni.PopisRacunaActivity;
import hr.taltalix.posm.gui.util.PrinterService;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.service.naplata.PrintSpooler;
import hr.taltalix.posm.persistence.db.dao.DaoKonobar;
import hr.taltalix.posm.persistence.db.dao.DaoRacun;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12–17: the bill lists opened from the waiter screen. */
@RunWith(RobolectricTestRunner.class)
public class PopisRacunaTest {

    private Vlasnik vlasnik;
    private Konobar konobar;

    @Before
    public void setUp() {
        vlasnik = RacunFixtures.storeMasterData();
        konobar = TestFixtures.konobar();
    }

    @After
    public void tearDown() {
        TestFixtures.reset();
    }

    @Test
    public void billsOfTodayAndOfAPickedDayAreListedAndPreviewed() throws Exception {
        placeniRacun(konobar, vlasnik, getKava());
        placeniRacun(konobar, vlasnik, getPivo(), getSok());
        placeniRacun(inject(DaoKonobar.class).queryForAll().get(1), vlasnik, getSok());
        Racun jucerasnji = placeniRacun(konobar, vlasnik, getPivo());
        Calendar jucer = Calendar.getInstance();
        jucer.add(Calendar.DAY_OF_YEAR, -1);
        UpdateBuilder<Racun, Integer> datum = inject(DaoRacun.class).updateBuilder();
        datum.updateColumnValue(Racun.DATUM_RACUNA, jucer.getTime()).where().eq(Racun.ID, jucerasnji.getId());
        datum.update();

        PopisRacunaActivity popis = open(R.id.buttonPopisRacuna, PopisRacunaActivity.class);
        TableLayout table = popis.findViewById(R.id.popisRacunaTable);
        assertEquals(3, table.getChildCount());
        assertEquals("2 23.00 NE", cells(table, 1));
        assertEquals("1 7.00 NE", cells(table, 2));

        row(table, 1).performLongClick();
        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Prikaz računa", shadowOf(preview).getTitle().toString());
        String text = shadowOf(preview).getMessage().toString();
        assertTrue(text, text.contains("2/100/15") && text.contains("Pivo") && text.contains("Sok") && text.contains("23.00</b>"));

        popis.findViewById(R.id.calendarButton).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(jucer.get(Calendar.YEAR), jucer.get(Calendar.MONTH), jucer.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestFixtures.idle();
        assertEquals(2, table.getChildCount());
        assertEquals("4 13.00 NE", cells(table, 1));
    }

    @Test
    public void duplicateOfSelectedBillIsCountedAndPrinted() throws Exception {
        Racun racun = placeniRacun(konobar, vlasnik, getKava(), getSok());

        PopisRacunaActivity popis = open(R.id.buttonPopisRacuna, PopisRacunaActivity.class);
        popis.findViewById(R.id.duplikatButton).performClick();
        assertEquals("Nije odabran račun.", alert());

        popis = open(R.id.buttonPopisRacuna, PopisRacunaActivity.class);
        row(popis.findViewById(R.id.popisRacunaTable), 1).performClick();
        popis.findViewById(R.id.duplikatButton).performClick();

        Racun duplikat = inject(DaoRacun.class).queryForId(racun.getId());
        assertEquals(Integer.valueOf(1), duplikat.getBrojDuplikata());
        assertEquals("DUPLIKAT", duplikat.getVrstaRacuna());
        String receipt = awaitPrinted("Ispisano:");
        assertTrue(receipt, receipt.contains("DUPLIKAT br. 1\nRačun:") && receipt.contains("1/100/15") && receipt.contains("17.00"));
        assertTrue(popis.isFinishing());
    }

    @Test
    public void stornoOfSelectedBillIsSavedPrintedAndNotRepeated() throws Exception {
        Racun racun = placeniRacun(konobar, vlasnik, getKava(), getSok());

        PopisRacunaActivity popis = open(R.id.buttonPopisRacuna, PopisRacunaActivity.class);
        row(popis.findViewById(R.id.popisRacunaTable), 1).performClick();
        popis.findViewById(R.id.stornoButton).performClick();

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
        assertTrue(storno.getIsNaplacen());
        String receipt = awaitPrinted("Ispisano:");
        assertTrue(receipt, receipt.contains("\nSTORNO\n") && receipt.contains("2/100/15") && receipt.contains("-17.00"));

        popis = open(R.id.buttonPopisRacuna, PopisRacunaActivity.class);
        TableLayout table = popis.findViewById(R.id.popisRacunaTable);
        assertEquals("1 17.00 DA", cells(table, 2));
        row(table, 2).performClick();
        popis.findViewById(R.id.stornoButton).performClick();
        assertEquals("Račun je već storniran.", alert());
        assertEquals(2, inject(DaoRacun.class).countOf());
    }

    @Test
    public void receiptThatFailedToPrintIsListedAndPrintedAgain() throws Exception {
        BxlService.setPrinterAvailable(false);
        Racun racun = placeniRacun(konobar, vlasnik, getPivo());
        inject(PrinterService.class).print(racun, konobar, vlasnik);
        PrintSpooler spooler = inject(PrintSpooler.class);
        for (int i = 0; i < 100 && spooler.getPrintJobs().isEmpty(); i++) {
            Thread.sleep(50);
        }
        BxlService.setPrinterAvailable(true);

        PopisNeispisanihActivity popis = open(R.id.buttonPopisNesipisanihRacuna, PopisNeispisanihActivity.class);
        TableLayout table = popis.findViewById(R.id.popisRacunaTable);
        assertEquals(2, table.getChildCount());
        row(table, 1).performClick();
        popis.findViewById(R.id.ispisNeispisanogRacuna).performClick();

        String receipt = awaitPrinted("Ispisano:");
        assertTrue(receipt, receipt.contains("1/100/15") && receipt.contains("Pivo"));
        assertTrue(spooler.getPrintJobs().isEmpty());
        assertTrue(popis.isFinishing());
    }

    @Test
    public void billsWithDuplicatesAreListed() {
        placeniRacun(konobar, vlasnik, getKava());
        Racun racun = placeniRacun(konobar, vlasnik, getPivo());
        racun.inkrementirajBrojDuplikata();
        racun.inkrementirajBrojDuplikata();
        inject(DaoRacun.class).update(racun);

        TableLayout table = open(R.id.buttonPopisDuplikata, PopisDuplikataActivity.class)
                .findViewById(R.id.popisDuplikataRacunaTable);
        assertEquals(2, table.getChildCount());
        assertEquals("2 2 13.00", cells(table, 1));
    }

    /** Opens the list from the waiter screen with the button's own intent. */
    private <T extends Activity> T open(int button, Class<T> list) {
        KonobarActivity konobarActivity = Robolectric.buildActivity(KonobarActivity.class,
                RacunFixtures.intent(KonobarActivity.class, konobar, vlasnik)).setup().get();
        konobarActivity.findViewById(button).performClick();
        Intent intent = shadowOf(konobarActivity).getNextStartedActivity();
        assertEquals(list.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(list, intent).setup().get();
    }

    /** The cells of a row after its date, joined by spaces. */
    private static String cells(TableLayout table, int index) {
        ViewGroup row = row(table, index);
        StringBuilder s = new StringBuilder();
        for (int i = 1; i < row.getChildCount(); i++) {
            s.append(i == 1 ? "" : " ").append(((TextView) row.getChildAt(i)).getText());
        }
        return s.toString();
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
