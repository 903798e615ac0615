/*
 * Runs the start screen's import and export jobs against a back-office server that serves files
 * from a temporary folder, and WebServiceFixtures.configure points the app at it. Import reads the
 * till's JSON files, and some tests overwrite files under "15" with empty arrays. Exports need
 * local bills, made by virman and naplati through the app's non-fiscal payment manager.
 * racuniOveGodine then reads what the server received for the till and keeps this year's bills.
 * Each job is followed through awaitPopup with the message it must end with.
 */
package hr.taltalix.posm.gui.main.pocetniekran;

import static hr.taltalix.posm.gui.main.WebServiceFixtures.awaitPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.google.gson.JsonObject;

import hr.taltalix.posm.R;
import hr.taltalix.posm.TestFixtures;
import hr.taltalix.posm.gui.main.PosPreferences;
import hr.taltalix.posm.gui.main.WebServiceFixtures;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Stavka;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;
import hr.taltalix.posm.persistence.data.service.naplata.NefiskaliziranaNaplataManager;
import hr.taltalix.posm.persistence.db.dao.DaoAsortiman;
import hr.taltalix.posm.persistence.db.dao.DaoBrojac;
import hr.taltalix.posm.persistence.db.dao.DaoKasa;
import hr.taltalix.posm.persistence.db.dao.DaoKonobar;
import hr.taltalix.posm.persistence.db.dao.DaoVlasnik;
import hr.taltalix.posm.persistence.db.dao.DaoVrstaPlacanja;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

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

/** Start screen jobs 4, 5 and 6 against the back-office stand-in (till 15; it holds bills up to rbr 2). */
@RunWith(RobolectricTestRunner.class)
public class WebServiceJobsTest {

    /**
     * Taken once at class load; the counter lookups and the year filter both use it.
     */
    private static final int GODINA = Calendar.getInstance().get(Calendar.YEAR);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackOfficeServer server;

    @Before
    public void setUp() throws IOException {
        server = WebServiceFixtures.startServer(folder.getRoot());
        WebServiceFixtures.configure(server);
    }

    @After
    public void tearDown() {
        // The server is stopped before the stored data is reset.
        server.stop();
        TestFixtures.reset();
    }

    /**
     * Import stores what the server holds for till 15: 3 articles, 3 waiters, one owner with till
     * code "15" and 3 payment types. The server's last number 2 becomes both the till's zadnjiRbr
     * and the rbr of this year's active counter.
     */
    @Test
    public void uvozMaticnihPodatakaStoresTheTillsMasterDataAndCounter() {
        PocetniEkranActivity activity = Robolectric.buildActivity(PocetniEkranActivity.class).setup().get();
        activity.findViewById(R.id.uvozMaticnihPodataka).performClick();
        // Accepts the confirmation dialog the button opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("Učitani matični podaci.", awaitPopup("Učitani matični podaci."));
        assertEquals(3, TestFixtures.inject(DaoAsortiman.class).countOf());
        assertEquals(3, TestFixtures.inject(DaoKonobar.class).countOf());
        assertEquals("15", TestFixtures.inject(DaoVlasnik.class).queryForAll().get(0).getSifraKase());
        assertEquals(1, TestFixtures.inject(DaoVlasnik.class).countOf());
        assertEquals(3, TestFixtures.inject(DaoVrstaPlacanja.class).countOf());
        assertEquals(Integer.valueOf(2), TestFixtures.inject(DaoKasa.class).queryForAll().get(0).getZadnjiRbr());
        assertEquals(Long.valueOf(2), TestFixtures.inject(DaoBrojac.class).findAktivniBrojacZaGodinu(GODINA).get().getRbr());
        // The flag is set only by a successful import; the empty-list test checks it stays false.
        assertTrue(TestFixtures.inject(PosPreferences.class).getIsSifraKaseUpisana());
    }

    /**
     * With konobari.json replaced by an empty JSON array the import fails with the missing-data
     * message, and nothing else is stored either: no articles, no owner, no counter for this year.
     */
    @Test
    public void uvozWithAnEmptyMasterDataListStoresNothing() throws IOException {
        Files.write(new File(folder.getRoot(), "15/konobari.json").toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        PocetniEkranActivity activity = Robolectric.buildActivity(PocetniEkranActivity.class).setup().get();
        activity.findViewById(R.id.uvozMaticnihPodataka).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String poruka = "Greška sa učitavanjem matičnih podataka. Provjerite konfiguraciju kase.\nNeki matični podaci su prazni ili nedostaju!";
        assertEquals(poruka, awaitPopup(poruka));
        assertEquals(0, TestFixtures.inject(DaoAsortiman.class).countOf());
        assertEquals(0, TestFixtures.inject(DaoVlasnik.class).countOf());
        assertFalse(TestFixtures.inject(DaoBrojac.class).findAktivniBrojacZaGodinu(GODINA).isPresent());
        assertFalse(TestFixtures.inject(PosPreferences.class).getIsSifraKaseUpisana());
    }

    /**
     * Two bills paid with type "87", then the one-day export. DatePickerDialog is an AlertDialog,
     * so the latest alert dialog here is the day picker, and its positive button accepts the date
     * it opened with.
     */
    @Test
    public void izvozPodatakaPostsTheBillsOfThePickedDay() throws IOException {
        naplati(virman(), 2);
        PocetniEkranActivity activity = Robolectric.buildActivity(PocetniEkranActivity.class).setup().get();
        activity.findViewById(R.id.izvozPodataka).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("Izvoz svih podataka završen.", awaitPopup("Izvoz svih podataka završen."));
        List<JsonObject> racuni = racuniOveGodine();
        // Both bills arrive in number order, 1 and 2, although the server already held bills up to
        // 2, so this export does not skip numbers the server has.
        assertEquals("[1, 2]", racuni.stream().map(r -> r.get("rbr").getAsString()).collect(Collectors.toList()).toString());
        // Each posted bill carries the codes of its payment type, its waiter and its first
        // article.
        assertEquals("87", racuni.get(0).get("vpla_sifra").getAsString());
        assertEquals("111", racuni.get(0).get("kon_sifra").getAsString());
        assertEquals("001", racuni.get(0).getAsJsonArray("stavke").get(0).getAsJsonObject().get("pro_sifra").getAsString());
    }

    /**
     * Three local bills against a server whose last number is 2: only bill 3 is posted. This
     * button is not followed by a dialog answer.
     */
    @Test
    public void izvozSvihPodatakaPostsTheBillsAboveTheServersLastNumber() throws IOException {
        naplati(virman(), 3);
        PocetniEkranActivity activity = Robolectric.buildActivity(PocetniEkranActivity.class).setup().get();
        activity.findViewById(R.id.izvozSvihPodataka).performClick();

        assertEquals("Izvoz svih podataka završen.", awaitPopup("Izvoz svih podataka završen."));
        assertEquals(1, racuniOveGodine().size());
        assertEquals("3", racuniOveGodine().get(0).get("rbr").getAsString());
    }

    /**
     * kasa.json as an empty array means the server returns no till; the export stops with that
     * message and posts nothing.
     */
    @Test
    public void izvozSvihPodatakaWithNoTillOnTheServerSaysSo() throws IOException {
        naplati(virman(), 1);
        Files.write(new File(folder.getRoot(), "15/kasa.json").toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        PocetniEkranActivity activity = Robolectric.buildActivity(PocetniEkranActivity.class).setup().get();
        activity.findViewById(R.id.izvozSvihPodataka).performClick();

        assertEquals("Server nije vratio podatke o kasi.", awaitPopup("Server nije vratio podatke o kasi."));
        assertEquals(0, racuniOveGodine().size());
    }

    /**
     * The fourth bill, paid with type "85" through the non-fiscal manager, makes both exports
     * refuse: each shows PocetniEkranPresenter.MESSAGE and no bill reaches the server.
     */
    @Test
    public void bothExportsRefuseWhileUnfiscalisedBillsExist() throws IOException {
        naplati(virman(), 3);
        naplati(TestFixtures.inject(DaoVrstaPlacanja.class).queryForEq(VrstaPlacanja.SIFRA, "85").get(0), 1);
        PocetniEkranActivity activity = Robolectric.buildActivity(PocetniEkranActivity.class).setup().get();

        activity.findViewById(R.id.izvozSvihPodataka).performClick();
        assertEquals(PocetniEkranPresenter.MESSAGE, awaitPopup(PocetniEkranPresenter.MESSAGE));
        AlertDialog prvi = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(R.id.izvozPodataka).performClick();
        // A new dialog must appear for the second button, so the check cannot pass on the first
        // message still showing.
        assertNotSame(prvi, ShadowAlertDialog.getLatestAlertDialog());
        // The day export refuses before any day picker opens.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() instanceof DatePickerDialog);
        assertEquals(PocetniEkranPresenter.MESSAGE, awaitPopup(PocetniEkranPresenter.MESSAGE));
        assertEquals(0, racuniOveGodine().size());
    }

    /** Master data through the app's DAOs plus a payment type the back office marks as not fiscalised ("X"). */
    private static VrstaPlacanja virman() {
        // Stores master data first; naplati reads the owner from the DAO, and its argument
        // virman() is evaluated before it runs.
        TestFixtures.storeMasterData();
        Konobar konobar = TestFixtures.konobar();
        konobar.setNazivZaIspis("Marko H.");
        // Saves the print name through the DAO so the stored waiter row carries it.
        TestFixtures.inject(DaoKonobar.class).update(konobar);
        VrstaPlacanja virman = VrstaPlacanja.createVrstaPlacanja("87", "Virman", "X", "Ostalo", false, "-1", "1");
        TestFixtures.inject(DaoVrstaPlacanja.class).create(virman);
        return virman;
    }

    /** Bills paid now through the app's non-fiscal payment, one article each. */
    private static void naplati(VrstaPlacanja vrstaPlacanja, int broj) {
        // Takes the first stored owner, so master data must already be stored; with none, get(0)
        // throws IndexOutOfBoundsException.
        Vlasnik vlasnik = TestFixtures.inject(DaoVlasnik.class).queryForAll().get(0);
        NefiskaliziranaNaplataManager naplata = TestFixtures.inject(NefiskaliziranaNaplataManager.class);
        // The manager is set up once and reused for every bill in the loop.
        naplata.setVlasnik(vlasnik);
        naplata.setKonobar(TestFixtures.konobar());
        naplata.setVrstaPlacanja(vrstaPlacanja);
        for (int i = 0; i < broj; i++) {
            Racun racun = new Racun(vlasnik, TestFixtures.konobar());
            // Each bill holds one unit of the first stored article.
            racun.dodajStavku(new Stavka(TestFixtures.inject(DaoAsortiman.class).queryForAll().get(0)));
            naplata.naplati(racun);
        }
    }

    private List<JsonObject> racuniOveGodine() throws IOException {
        // Keeps only bills whose datum starts with the current year and a dash, leaving out those
        // the server held with other dates.
        return server.getRacuni(WebServiceFixtures.SIFRA_KASE).stream()
                .filter(r -> r.get("datum").getAsString().startsWith(GODINA + "-")).collect(Collectors.toList());
    }
}
