/*
 * Keeps a local keystore file holding the user's private key under their OIB, plus the SSL and
 * server certificates under fixed aliases, all guarded by the PasswordProvider password.
 * loadKeystoreData reads the existing file from FileService. When no file exists, or reading it
 * fails with IOException, it builds a new store from FinaKljuc and FinaCertifikati and writes it
 * back. Every getter reads the in-memory lokalniKeyStore, so calling one before loadKeystoreData
 * gives a NullPointerException.
 */
package hr.taltalix.posm.fiscal.keystore;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;
import com.google.inject.Singleton;

import hr.taltalix.posm.fiscal.util.fileload.FileService;
import hr.taltalix.posm.fiscal.util.password.PasswordProvider;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Spremam KeyEntry korisnika u lokalni store
 */
@Singleton
class LocalKeystore implements Keystore {

    /**
     * Certificates are written and read back under these aliases, so changing them breaks lookups
     * in files written earlier.
     */
    public static final String SSL_ALIAS = "DEMO_SSL";
    public static final String SERVER_ALIAS = "DEMO_SERVER";
    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

    private final PasswordProvider passwordProvider;
    private final FileService fileService;
    private final FinaKljuc finaKljuc;
    private final FinaCertifikati finaCertifikati;
    private final KeystoreType keystoreType;
    private KeyStore lokalniKeyStore;

    @Inject
    public LocalKeystore(PasswordProvider passwordProvider,
                         FileService fileService,
                         FinaKljuc finaKljuc,
                         FinaCertifikati finaCertifikati,
                         KeystoreType keystoreType) {
        this.passwordProvider = Preconditions.checkNotNull(passwordProvider, "Password provider NULL.");
        this.fileService = Preconditions.checkNotNull(fileService, "File load service NULL.");
        this.finaKljuc = Preconditions.checkNotNull(finaKljuc, "FINA kljuc NULL.");
        this.finaCertifikati = Preconditions.checkNotNull(finaCertifikati, "FINA certifikati NULL.");
        this.keystoreType = Preconditions.checkNotNull(keystoreType, "Keystore type(Android/Java) NULL.");
    }

    /**
     * Needs finaKljuc.loadKeyStore and finaCertifikati.loadCertificates to have run first;
     * otherwise null OIB, key or certificates reach the KeyStore calls. The new store replaces any
     * file content through getLocalKeystoreOut.
     */
    private void createLocalKeystore() {
        logger.info("Stvaram novi lokalni KEYSTORE.");

        try {
            this.lokalniKeyStore = KeyStore.getInstance(keystoreType.getSSLServerCertificateKeystoreType());
            // Loading from a null stream initialises an empty store, which setEntry requires.
            lokalniKeyStore.load(null, getPassword());

            // Spremam privatni kljuc -> OIB korisnika
            lokalniKeyStore.setEntry(finaKljuc.getOib(), finaKljuc.getPrivateKeyEntry(), getPasswordProtection());
            // Certifikati fiskalnog servera (finaCertifikati.loadCertificates prije ovoga)
            lokalniKeyStore.setCertificateEntry(SSL_ALIAS, finaCertifikati.getCertificateSSL());
            lokalniKeyStore.setCertificateEntry(SERVER_ALIAS, finaCertifikati.getCertificateServer());

            lokalniKeyStore.store(fileService.getLocalKeystoreOut(), getPassword());
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException e) {
            e.printStackTrace();
            throw Throwables.propagate(e);
        }
    }

    @Override
    public void loadKeystoreData() {

        logger.info("Ucitavam lokalni KEYSTORE.");

        // A null stream means no local file exists yet, so one is created from the FINA sources.
        InputStream localKeystoreIn = this.fileService.getLocalKeystoreIn();

        if (!Optional.fromNullable(localKeystoreIn).isPresent()) {
            createLocalKeystore();
            return;
        }

        // A store already in memory is kept, and the file is not read again.
        if (!Optional.fromNullable(lokalniKeyStore).isPresent()) {
            try {
                this.lokalniKeyStore = KeyStore.getInstance(keystoreType.getSSLServerCertificateKeystoreType());
                lokalniKeyStore.load(localKeystoreIn, getPassword());
            } catch (NoSuchAlgorithmException | CertificateException | KeyStoreException e) {
                e.printStackTrace();
                throw Throwables.propagate(e);
            } catch (IOException e) {
                createLocalKeystore();
            }
        }
    }

    @Override
    public KeyStore.PrivateKeyEntry getPrivateKey(String oib) {
        Preconditions.checkNotNull(oib, "OIB je NULL.");

        try {
            logger.info("OIB - " + oib);

            // The OIB is the alias. An unknown OIB gives null and fails the check below. An alias
            // holding only a certificate, e.g. "DEMO_SSL", fails the cast with ClassCastException.
            KeyStore.PrivateKeyEntry privateKeyEntry =
                    (KeyStore.PrivateKeyEntry) lokalniKeyStore.getEntry(oib, getPasswordProtection());

            return Preconditions.checkNotNull(privateKeyEntry, "Privatni ključ je NULL.");
        } catch (NoSuchAlgorithmException | UnrecoverableEntryException | KeyStoreException e) {
            e.printStackTrace();
            throw Throwables.propagate(e);
        }
    }

    @Override
    public X509Certificate getCertificate(String oib) {
        // Takes the certificate stored with the private key entry, so the OIB lookup rules of
        // getPrivateKey apply.
        return (X509Certificate) getPrivateKey(oib).getCertificate();
    }

    @Override
    public X509Certificate getSSLCertificate() {
        try {
            // KeyStore.getCertificate returns null when the alias is absent.
            return (X509Certificate) lokalniKeyStore.getCertificate(SSL_ALIAS);
        } catch (KeyStoreException e) {
            e.printStackTrace();
            throw Throwables.propagate(e);
        }
    }

    @Override
    public X509Certificate getServerCertificate() {
        try {
            return (X509Certificate) lokalniKeyStore.getCertificate(SERVER_ALIAS);
        } catch (KeyStoreException e) {
            e.printStackTrace();
            throw Throwables.propagate(e);
        }
    }

    @Override
    public KeyStore getSSLServerKeystore() {
        // Returns the live in-memory store, which is null before loadKeystoreData.
        return this.lokalniKeyStore;
    }

    private KeyStore.PasswordProtection getPasswordProtection() {
        return new KeyStore.PasswordProtection(getPassword());
    }

    /**
     * Builds a new char array from the provider's string on each call; the same password protects
     * the file and the key entry.
     */
    private char[] getPassword() {
        return this.passwordProvider.getPassword().toCharArray();
    }
}
