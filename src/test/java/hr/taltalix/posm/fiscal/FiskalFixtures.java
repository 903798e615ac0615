package hr.taltalix.posm.fiscal;

import fiscalserver.FiskalniServer;

import hr.taltalix.posm.TestFixtures;
import hr.taltalix.posm.fiscal.keystore.FinaCertifikati;
import hr.taltalix.posm.fiscal.keystore.FinaKljuc;
import hr.taltalix.posm.fiscal.keystore.Keystore;
import hr.taltalix.posm.fiscal.util.fileload.AndroidDemoFileService;
import hr.taltalix.posm.gui.main.PosPreferences;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Fiscal test helpers: the stand-in fiscal server on a free port with the app pointed at it, and
 * the FINA-like test certificate (OIB 12345678903, the owner of TestFixtures.storeMasterData).
 */
public final class FiskalFixtures {

    public static final String LOZINKA = "fiskal123";
    public static final String CERTIFIKAT = "/fiscal/fiskal_1.pfx";

    private FiskalFixtures() {
    }

    private static boolean zagrijan;

    /** Call before the injector is built (before the first activity or TestFixtures.inject). */
    public static FiskalniServer startServer() throws Exception {
        FiskalniServer server = FiskalniServer.start(0);
        System.setProperty("fiskal.server.url", server.getUrl());
        if (!zagrijan) zagrij(server);
        return server;
    }

    /**
     * The app waits 2 s for the server; the JVM's first TLS exchange can take most of that, so one
     * echo over TLS goes first.
     */
    private static void zagrij(FiskalniServer server) throws Exception {
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null, null);
        try (InputStream in = FiskalFixtures.class.getResourceAsStream("/certifikati/demo/cistest.apis-it.hr.cer")) {
            trust.setCertificateEntry("ssl", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection veza = (HttpsURLConnection) new URL(server.getUrl()).openConnection();
        veza.setSSLSocketFactory(ssl.getSocketFactory());
        veza.setDoOutput(true);
        veza.getOutputStream().write(("<e:Envelope xmlns:e=\"http://schemas.xmlsoap.org/soap/envelope/\"><e:Body>"
                + "<tns:EchoRequest xmlns:tns=\"http://www.apis-it.hr/fin/2012/types/f73\">zagrijavanje</tns:EchoRequest>"
                + "</e:Body></e:Envelope>").getBytes(StandardCharsets.UTF_8));
        veza.getInputStream().readAllBytes();
        zagrijan = true;
    }

    /** The certificate at <external storage>/iii/certifikat/fiskal_1.pfx, no local keystore yet. */
    public static void postaviCertifikat() throws Exception {
        File certifikat = new File(AndroidDemoFileService.PATH_NAZIV_CERTIFIKATA);
        certifikat.getParentFile().mkdirs();
        try (InputStream in = FiskalFixtures.class.getResourceAsStream(CERTIFIKAT)) {
            Files.copy(in, certifikat.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        new File(AndroidDemoFileService.LOKALNI_KEYSTORE).delete();
    }

    /** postaviCertifikat, then the loading that UcitavanjeCertifikataPresenter does (job 2). */
    public static void ucitajCertifikat() throws Exception {
        postaviCertifikat();
        TestFixtures.inject(PosPreferences.class).setFiscalPassword(LOZINKA);
        TestFixtures.inject(FinaKljuc.class).loadKeyStore(LOZINKA);
        TestFixtures.inject(FinaCertifikati.class).loadCertificates();
        TestFixtures.inject(Keystore.class).loadKeystoreData();
    }

    public static PrivateKey privatniKljuc() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = FiskalFixtures.class.getResourceAsStream(CERTIFIKAT)) {
            keyStore.load(in, LOZINKA.toCharArray());
        }
        return (PrivateKey) keyStore.getKey("fiskal", LOZINKA.toCharArray());
    }
}
