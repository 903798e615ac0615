/*
 * Robolectric tests of the fiscal flow against a local fiscal server: loading the certificate
 * through the screens, the echo check, and paying a bill that must be fiscalised. Before each test
 * a fresh server is started and the certificate file is placed in external storage. Afterwards the
 * server stops and the injector, database and files are reset, so no test sees another's state.
 * The payment tests store master data, load the certificate the way the app does and drive the
 * fiscalising manager directly. They then compare what the server received with what was stored.
 */
package hr.taltalix.posm.fiscal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.google.inject.Key;

import fiscalserver.FiskalniServer;

import hr.taltalix.posm.R;
import hr.taltalix.posm.TestFixtures;
import hr.taltalix.posm.fiscal.util.fileload.AndroidDemoFileService;
import hr.taltalix.posm.fiscal.util.password.PasswordProvider;
import hr.taltalix.posm.gui.main.PosPreferences;
import hr.taltalix.posm.gui.main.certifikat.UcitavanjeCertifikata;
import hr.taltalix.posm.gui.main.konfiguracija.KonfiguracijaActivity;
import hr.taltalix.posm.gui.main.pocetniekran.PocetniEkranActivity;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Stavka;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;
import hr.taltalix.posm.persistence.data.service.RacunService;
import hr.taltalix.posm.persistence.data.service.naplata.FiskaliziranaNaplata;
import hr.taltalix.posm.persistence.data.service.naplata.NaplataManager;
import hr.taltalix.posm.persistence.db.dao.DaoAsortiman;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class FiskalizacijaTest {

    private FiskalniServer server;

    @Before
    public void setUp() throws Exception {
        // Started first, so the server address is set before any test builds an activity or
        // injects anything.
        server = FiskalFixtures.startServer();
        FiskalFixtures.postaviCertifikat();
    }

    @After
    public void tearDown() {
        server.stop();
        // Runs after the server stops; it closes the database helper and clears RoboGuice for the
        // next test.
        TestFixtures.reset();
    }

    /** Job 2: admin password, then the certificate password; a wrong one first. */
    @Test
    public void ucitavanjeCertifikata() throws Exception {
        PocetniEkranActivity pocetni = Robolectric.buildActivity(PocetniEkranActivity.class).setup().get();
        // The button first asks for the admin password; once that is accepted, the certificate
        // screen is the next started activity.
        pocetni.findViewById(R.id.ucitavanjeFiskalnogCertifikata).performClick();
        AlertDialog lozinka = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(lozinka).getView()).setText("ADMIN_PASSWORD_PLACEHOLDER");
        lozinka.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog click before the started
        // intent is read.
        TestFixtures.idle();
        Intent intent = shadowOf(pocetni).getNextStartedActivity();
        assertEquals(UcitavanjeCertifikata.class.getName(), intent.getComponent().getClassName());

        UcitavanjeCertifikata activity = Robolectric.buildActivity(UcitavanjeCertifikata.class, intent).setup().get();
        // A wrong certificate password must show the error and leave no local keystore file
        // behind.
        assertTrue(ucitaj(activity, "pogresna").startsWith("Greška sa učitavanjem fiskalnog certifikata. "));
        assertFalse(new java.io.File(AndroidDemoFileService.LOKALNI_KEYSTORE).exists());

        // With the right password the local keystore is written under the PasswordProvider
        // password. It holds the key under the owner's OIB and the two certificates under the DEMO
        // aliases; only the CN part of each subject is compared.
        assertEquals("Certifikat uspješno učitan!", ucitaj(activity, FiskalFixtures.LOZINKA));
        KeyStore lokalni = KeyStore.getInstance("PKCS12");
        char[] lozinkaKeystorea = TestFixtures.inject(PasswordProvider.class).getPassword().toCharArray();
        try (FileInputStream in = new FileInputStream(AndroidDemoFileService.LOKALNI_KEYSTORE)) {
            lokalni.load(in, lozinkaKeystorea);
        }
        assertTrue(lokalni.isKeyEntry("12345678903"));
        assertEquals("CN=localhost", subject(lokalni, "DEMO_SSL").split(",")[0]);
        assertEquals("CN=fiskalcistest", subject(lokalni, "DEMO_SERVER").split(",")[0]);

        // A later wrong attempt must leave the fiscal password from the successful load unchanged.
        ucitaj(activity, "pogresna");
        assertEquals(FiskalFixtures.LOZINKA, TestFixtures.inject(PosPreferences.class).getFiscalPassword());
    }

    /**
     * Enters the password, presses load, confirms the dialog that appears, runs pending
     * main-thread work and returns the text of the newest dialog, which is the result.
     */
    private static String ucitaj(UcitavanjeCertifikata activity, String lozinka) {
        activity.<EditText>findViewById(R.id.lozinkaText).setText(lozinka);
        activity.findViewById(R.id.ucitajCertifikat).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestFixtures.idle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String subject(KeyStore keyStore, String alias) throws Exception {
        return ((X509Certificate) keyStore.getCertificate(alias)).getSubjectX500Principal().getName();
    }

    /** Job 3: the echoed text, then the error with the server down. */
    @Test
    public void echo() throws Exception {
        FiskalFixtures.ucitajCertifikat();
        KonfiguracijaActivity activity = Robolectric.buildActivity(KonfiguracijaActivity.class).setup().get();

        activity.findViewById(R.id.testirajEcho).performClick();
        assertEquals("Echo test blagajne", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With the server stopped, the same click must show the error text instead.
        server.stop();
        activity.findViewById(R.id.testirajEcho).performClick();
        assertEquals("Greška sa testom fisklizacije.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The worker thread of a send ends once the answer is in. */
    @Test
    public void echoLeavesNoWorkerThread() throws Exception {
        FiskalFixtures.ucitajCertifikat();
        KonfiguracijaActivity activity = Robolectric.buildActivity(KonfiguracijaActivity.class).setup().get();
        // Threads alive before the click are recorded, so only threads started by the echo are
        // checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();

        activity.findViewById(R.id.testirajEcho).performClick();
        assertEquals("Echo test blagajne", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // New threads with the pool- prefix, the default naming of the Executors thread
            // factory, are treated as the send's workers; each gets 5 s to end.
            if (!before.contains(thread) && thread.getName().startsWith("pool-")) {
                thread.join(5000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
    }

    /** Number, ZKI, signed request, JIR from the server, stored and marked fiscalised. */
    @Test
    public void fiskaliziranaNaplata() throws Exception {
        Racun racun = naplati(null);

        // It is the first bill since storeMasterData created this year's counter, so its number is
        // 1.
        assertEquals(Long.valueOf(1), racun.getRedniBrojRacuna());
        // The expected ZKI is rebuilt independently: the intermediate result is signed with
        // SHA1withRSA using the certificate's private key, then MD5 is taken of the signature.
        Signature potpis = Signature.getInstance("SHA1withRSA");
        potpis.initSign(FiskalFixtures.privatniKljuc());
        potpis.update(racun.createZKImedjurezultat());
        // Signum 1 makes BigInteger read the digest as unsigned, and %032x restores the leading
        // zeros, so the result is always 32 hex digits.
        String zki = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(potpis.sign())));
        assertEquals(zki, racun.getZastitniKod());

        assertEquals(1, server.getRacuni().size());
        FiskalniServer.Racun primljen = server.getRacuni().get(0);
        assertEquals("1", primljen.brOznRac);
        assertEquals(zki, primljen.zastKod);
        assertEquals(racun.getTotal().toPlainNumberString(), primljen.iznosUkupno);
        // Read back from the database, so the JIR and the fiscalised flag are checked as stored
        // rather than on the object in memory.
        Racun spremljen = TestFixtures.inject(RacunService.class).findRacunById(racun.getId());
        assertEquals(primljen.jir, spremljen.getJir());
        assertTrue(spremljen.getIsFiskaliziran());
    }

    /** The server refuses the bill (operator OIB not 11 digits): the code's error, bill kept unfiscalised. */
    @Test
    public void odbijeniZahtjev() throws Exception {
        // A four-digit OIB fails the server's schema check, and the manager reports the server's
        // code and message as an IllegalArgumentException.
        IllegalArgumentException greska = assertThrows(IllegalArgumentException.class, () -> naplati("1234"));
        assertEquals("Fiskalni server vratio grešku. s001, Poruka nije u skladu s XML shemom: OibOper.", greska.getMessage());
        // The refused bill is absent from the server's record but saved locally as unfiscalised.
        assertTrue(server.getRacuni().isEmpty());
        assertEquals(1, TestFixtures.inject(RacunService.class).findAllNefiskalizirani().size());
    }

    /**
     * Pays one unit of the first article with the fiscalised payment type; a non-null argument
     * replaces the waiter's OIB first.
     */
    private Racun naplati(String oibKonobara) throws Exception {
        Vlasnik vlasnik = TestFixtures.storeMasterData();
        FiskalFixtures.ucitajCertifikat();
        Konobar konobar = TestFixtures.konobar();
        if (oibKonobara != null) konobar.setOib(oibKonobara);
        VrstaPlacanja gotovina = TestFixtures.inject(RacunService.class).findAllVrstaPlacanja().stream()
                .filter(VrstaPlacanja::getIsPotrebnoFiskalizirati).findFirst().get();
        Racun racun = new Racun(vlasnik, konobar);
        racun.dodajStavku(new Stavka(TestFixtures.inject(DaoAsortiman.class).queryForAll().get(0)));

        // The manager is fetched by its FiskaliziranaNaplata binding annotation, the one used for
        // payment types that must be fiscalised.
        NaplataManager manager = RoboGuice.getBaseApplicationInjector(TestFixtures.app())
                .getInstance(Key.get(NaplataManager.class, FiskaliziranaNaplata.class));
        manager.setVlasnik(vlasnik);
        manager.setKonobar(konobar);
        manager.setVrstaPlacanja(gotovina);
        manager.naplati(racun);
        return racun;
    }
}
