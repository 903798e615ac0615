/*
 * Drives the bill screens end to end under Robolectric. setUp starts a fiscal server and stores
 * master data and a waiter. Most tests then open a new bill from the waiter screen, add items by
 * clicking article rows and pay on the payment tab. Results are checked in three places: the Racun
 * read back through DaoRacun, the bills the fiscal server received, and the receipt text that
 * awaitPrinted returns. The helpers run in order: noviRacun, then tab or naplati, because tab
 * changes which activity the tab host is currently running. tearDown stops the server and resets
 * the shared fixture state.
 */
package hr.taltalix.posm.gui.izradaracuna;

import static hr.taltalix.posm.RacunFixtures.awaitPrinted;
import static hr.taltalix.posm.RacunFixtures.row;
import static hr.taltalix.posm.TestFixtures.inject;
import static hr.taltalix.posm.persistence.data.domain.mock.AsortimanDataTest.getKava;
import static hr.taltalix.posm.persistence.data.domain.mock.AsortimanDataTest.getSok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.j256.ormlite.stmt.UpdateBuilder;

import fiscalserver.FiskalniServer;

import hr.taltalix.posm.R;
import hr.taltalix.posm.RacunFixtures;
import hr.taltalix.posm.TestFixtures;
import hr.taltalix.posm.fiscal.FiskalFixtures;
import hr.taltalix.posm.gui.main.konobar.KonobarActivity;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;
import hr.taltalix.posm.persistence.db.dao.DaoBrojac;
import hr.taltalix.posm.persistence.db.dao.DaoRacun;
import hr.taltalix.posm.persistence.db.dao.DaoVrstaPlacanja;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs 10 and 11: a new bill through the tabs Artikli, Račun, Naplata (run by the framework's own
 * TabHost, see RealTabShadows), its payment, fiscalisation by the stand-in server and receipt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabShadows.RealTabActivity.class, RealTabShadows.RealTabHost.class,
        RealTabShadows.RealTabSpec.class, RealTabShadows.RealActivityGroup.class, RealTabShadows.TabChildActivity.class, RealTabShadows.NoSdkSandbox.class})
public class NaplataRacunaTest {

    // Started fresh for each test; the fiscalisation tests compare the saved bill with the bills
    // it received through getRacuni.
    private FiskalniServer server;
    // The owner and waiter go into the waiter screen's intent and into RacunFixtures.placeniRacun.
    private Vlasnik vlasnik;
    private Konobar konobar;

    @Before
    public void setUp() throws Exception {
        server = FiskalFixtures.startServer();
        vlasnik = RacunFixtures.storeMasterData();
        konobar = TestFixtures.konobar();
    }

    @After
    public void tearDown() {
        server.stop();
        TestFixtures.reset();
    }

    @Test
    public void newBillPaidByCardIsSavedPrintedAndClosed() throws Exception {
        RacunTabsActivity tabs = noviRacun();
        TableLayout artikli = tab(tabs, 0).findViewById(R.id.artikliTable);
        // Each click on an article row adds one of that article: three clicks put Pivo at 3, and
        // rows 2 and 3 add one item each.
        row(artikli, 1).performClick();
        row(artikli, 1).performClick();
        row(artikli, 1).performClick();
        row(artikli, 2).performClick();
        row(artikli, 3).performClick();
        // Column 2 of an article row is its quantity button; clicking it takes one away, 3 → 2, as
        // the next assertion expects.
        Button pivoKolicina = (Button) row(artikli, 1).getChildAt(2);
        pivoKolicina.performClick();
        assertEquals("2", pivoKolicina.getText().toString());

        Activity racunTab = tab(tabs, 1);
        TableLayout stavke = racunTab.findViewById(R.id.stavkeTable);
        // Four rows are a header row plus the three items; the last test shows a table with no
        // items has 1 child. Row 1 is Pivo at 2 × 13.00 = 26.00.
        assertEquals(4, stavke.getChildCount());
        assertEquals("26.00", text(row(stavke, 1), 0));
        assertEquals("Pivo", text(row(stavke, 1), 1));
        assertEquals("2", text(row(stavke, 1), 2));
        assertEquals("Kava", text(row(stavke, 2), 1));
        // 43.00 = 26.00 for Pivo + 7.00 for Kava + 10.00 for the row-3 article.
        assertEquals("43.00", ((TextView) racunTab.findViewById(R.id.iznosRacuna)).getText().toString());

        naplati(tabs, "Kartica");

        // No certificate is loaded in this test, and the expected result is a bill that is paid
        // but not fiscalised.
        Racun racun = inject(DaoRacun.class).queryForAll().get(0);
        assertEquals(Long.valueOf(1), racun.getRedniBrojRacuna());
        assertTrue(racun.getIsNaplacen());
        assertFalse(racun.getIsFiskaliziran());
        assertEquals("43.00", racun.getTotal().toPlainNumberString());
        assertEquals("Kartica", racun.getNazivVrsteNaplate());
        // The tab screen is already finishing once the receipt is out, so paying closes the bill
        // screen.
        String receipt = awaitPrinted("Ispisano:");
        assertTrue(tabs.isFinishing());
        assertTrue(receipt, receipt.contains("Pozdrav i dobrodošli."));
        assertTrue(receipt, receipt.contains("Račun:" + " ".repeat(18) + "1/100/15\nDatum:"));
        assertTrue(receipt, receipt.contains("Konobar:  Marko Horvat\nPlaćanje: Kartica"));
        assertTrue(receipt, receipt.contains("Pivo\n2        13.00" + " ".repeat(21) + "26.00\nKava\n1        7.00"));
        // In the tax block, Pivo's 26.00 splits into a 20.63 base + 4.75 PDV at 23 + 0.62 PPOT at
        // 3. The four tax amounts add up to 4.75 + 3.05 + 0.62 + 0.06 = 8.48.
        assertTrue(receipt, receipt.contains("TOTAL:" + " ".repeat(19) + "43.00"));
        // Kava and Sok share PDV 22 %; Sok's zero PPOT gives no line.
        assertTrue(receipt, receipt.contains("PDV    23.00    20.63       4.75\nPDV    22.00    13.89       3.05\n"
                + "PPOT   3.00     20.63       0.62\nPPOT   1.00     5.69        0.06\nUkupno porez:              8.48"));
        assertTrue(receipt, receipt.contains("Hvala i doviđenja."));
    }

    @Test
    public void fiscalisedBillGetsJirFromTheServerOnItsReceipt() throws Exception {
        // With the certificate loaded, the paid bill is sent to the fiscal server.
        FiskalFixtures.ucitajCertifikat();
        RacunTabsActivity tabs = noviRacun();
        row(tab(tabs, 0).findViewById(R.id.artikliTable), 1).performClick();
        naplati(tabs, "Gotovina");

        Racun racun = inject(DaoRacun.class).queryForAll().get(0);
        // Exactly one bill reached the server, and the JIR and protective code it answered with
        // are stored on the saved Racun.
        assertEquals(1, server.getRacuni().size());
        assertEquals(server.getRacuni().get(0).jir, racun.getJir());
        assertEquals(server.getRacuni().get(0).zastKod, racun.getZastitniKod());
        assertTrue(racun.getIsFiskaliziran());
        String receipt = awaitPrinted("Ispisano:");
        assertTrue(tabs.isFinishing());
        // The receipt prints both codes and a verification link keyed by the JIR.
        assertTrue(receipt, receipt.contains("ZKI: " + racun.getZastitniKod() + "\nJIR: " + racun.getJir() + "\n"));
        assertTrue(receipt, receipt.contains("https://porezna.gov.hr/rn?jir=" + racun.getJir() + "&datv="));
    }

    @Test
    public void withTheFiscalServerDownTheBillStaysUnfiscalisedAndIsPrinted() throws Exception {
        FiskalFixtures.ucitajCertifikat();
        // The server is stopped before payment, so fiscalisation fails. The bill is still paid and
        // printed, keeps a 32-character ZKI and no JIR, and its receipt link uses the zki
        // parameter instead.
        server.stop();
        RacunTabsActivity tabs = noviRacun();
        row(tab(tabs, 0).findViewById(R.id.artikliTable), 1).performClick();
        naplati(tabs, "Gotovina");

        Racun racun = inject(DaoRacun.class).queryForAll().get(0);
        assertTrue(racun.getIsNaplacen());
        assertFalse(racun.getIsFiskaliziran());
        assertEquals(null, racun.getJir());
        assertEquals(32, racun.getZastitniKod().length());
        String receipt = awaitPrinted("Ispisano:");
        assertTrue(tabs.isFinishing());
        assertTrue(receipt, receipt.contains("https://porezna.gov.hr/rn?zki=" + racun.getZastitniKod() + "&datv="));
    }

    @Test
    public void eachPaidBillTakesTheNextNumberOfThisYearsCounter() {
        // placeniRacun makes paid bills directly, without the screens; both use payment code "86".
        Racun prvi = RacunFixtures.placeniRacun(konobar, vlasnik, "86", getKava());
        Racun drugi = RacunFixtures.placeniRacun(konobar, vlasnik, "86", getSok());

        assertEquals(Long.valueOf(1), prvi.getRedniBrojRacuna());
        assertEquals(Long.valueOf(2), drugi.getRedniBrojRacuna());
        int godina = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(Integer.valueOf(godina), drugi.getGodina());
        // The active counter for the current year holds the last number given out, which is 2
        // after two bills.
        assertEquals(Long.valueOf(2), inject(DaoBrojac.class).findAktivniBrojacZaGodinu(godina).get().getRbr());
    }

    @Test
    public void emptyBillAndBillOverCashLimitAreRefused() throws Exception {
        // Sets IZNOS_LIMIT to 26 for the payment type whose SIFRA is "85", before the bill screen
        // opens.
        UpdateBuilder<VrstaPlacanja, Integer> limit = inject(DaoVrstaPlacanja.class).updateBuilder();
        limit.updateColumnValue(VrstaPlacanja.IZNOS_LIMIT, "26").where().eq(VrstaPlacanja.SIFRA, "85");
        limit.update();
        RacunTabsActivity tabs = noviRacun();

        // With no items the pay button is still enabled once a type is chosen; the refusal comes
        // as a dialog on click.
        naplati(tabs, "Kartica");
        assertEquals("Račun ne sadržava stavke. Dodajte stavke.", alert());

        TableLayout artikli = tab(tabs, 0).findViewById(R.id.artikliTable);
        // Two Pivo make 2 × 13.00 = 26.00, and the test expects cash payment to refuse that
        // against the limit of 26.
        row(artikli, 1).performClick();
        row(artikli, 1).performClick();
        naplati(tabs, "Gotovina");
        assertEquals("Račun ne može biti naplaćen gotovinskom naplatom. Iznos računa premašuje zakonski dozvoljen"
                + " iznos gotovinske naplate.", alert());

        // Neither refusal saves a bill or closes the tab screen.
        assertTrue(inject(DaoRacun.class).queryForAll().isEmpty());
        assertFalse(tabs.isFinishing());
    }

    @Test
    public void closedBillScreenNoLongerRedrawsForTheNextBill() {
        // A second screen is built from a new bill's intent and then fully destroyed; its items
        // table is kept so it can be checked afterwards.
        ActivityController<RacunTabsActivity> prvi = Robolectric.buildActivity(RacunTabsActivity.class, noviRacun().getIntent()).setup();
        TableLayout stavke = tab(prvi.get(), 1).findViewById(R.id.stavkeTable);
        prvi.pause().stop().destroy();

        // Adding an item to the next bill must leave the destroyed screen's table at 1 child, its
        // header row only.
        row(tab(noviRacun(), 0).findViewById(R.id.artikliTable), 1).performClick();
        assertEquals(1, stavke.getChildCount());
    }

    // Opens the waiter screen for the fixture waiter and owner, clicks new bill and checks that
    // the recorded intent targets RacunTabsActivity. Robolectric only records started activities,
    // so the helper builds that activity from the intent itself.
    private RacunTabsActivity noviRacun() {
        KonobarActivity konobarActivity = Robolectric.buildActivity(KonobarActivity.class,
                RacunFixtures.intent(KonobarActivity.class, konobar, vlasnik)).setup().get();
        konobarActivity.findViewById(R.id.buttonNoviRacun).performClick();
        Intent intent = shadowOf(konobarActivity).getNextStartedActivity();
        assertEquals(RacunTabsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RacunTabsActivity.class, intent).setup().get();
    }

    /** Taps the tab's indicator and answers the activity the tab host runs in it. */
    private static Activity tab(RacunTabsActivity tabs, int index) {
        tabs.getTabWidget().getChildTabViewAt(index).performClick();
        return tabs.getLocalActivityManager().getCurrentActivity();
    }

    // Asserts that the pay button is disabled until a payment type is picked, then clicks each
    // radio button whose label matches and pays. A label with no match fails the enabled check.
    private static void naplati(RacunTabsActivity tabs, String vrstaPlacanja) {
        Activity naplata = tab(tabs, 2);
        Button naplati = naplata.findViewById(R.id.buttonNaplataRacuna);
        RadioGroup vrste = naplata.findViewById(R.id.grupaVrstaNaplate);
        assertFalse(naplati.isEnabled());
        for (int i = 0; i < vrste.getChildCount(); i++) {
            RadioButton vrsta = (RadioButton) vrste.getChildAt(i);
            if (vrsta.getText().toString().equals(vrstaPlacanja)) {
                vrsta.performClick();
            }
        }
        assertTrue(naplati.isEnabled());
        naplati.performClick();
    }

    // Reads one cell of a table row, which must be a TextView, by its column index.
    private static String text(View row, int column) {
        return ((TextView) ((android.view.ViewGroup) row).getChildAt(column)).getText().toString();
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

}
