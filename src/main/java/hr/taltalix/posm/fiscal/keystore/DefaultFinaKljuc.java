/*
 * Opens the user's fiscal keystore with a password and keeps its private key entry, that entry's
 * certificate and the OIB read from the certificate subject. loadKeyStore drives the path:
 * getAplikacijskiKeyStore builds a store of the type from KeystoreType and loads it from the
 * FileService stream. Each key alias is then read by loadPrivateKeyEntry and checked by
 * provjeraCertifikataExtractOIB. The same password unlocks the store and every entry. The getters
 * return null until loadKeyStore has finished.
 */
package hr.taltalix.posm.fiscal.keystore;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import hr.taltalix.posm.fiscal.util.fileload.FileService;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defaultna impl. kljuca
 */
class DefaultFinaKljuc implements FinaKljuc {

    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

    private final KeystoreType keystoreType;
    private final FileService fileService;
    private X509Certificate certificate;
    private KeyStore.PrivateKeyEntry privateKeyEntry;
    private String oib;

    @Inject
    public DefaultFinaKljuc(KeystoreType keystoreType, FileService fileService) {
        this.keystoreType = Preconditions.checkNotNull(keystoreType, "Keystore type NULL");
        this.fileService = Preconditions.checkNotNull(fileService, "File service NULL.");
    }

    @Override
    public void loadKeyStore(final String password) {

        KeyStore aplikacijskiKeyStore = getAplikacijskiKeyStore(password);
        Enumeration<String> aliases = getAliases(aplikacijskiKeyStore);

        // Every key entry overwrites the fields, so with several key aliases the last one
        // enumerated wins, and one non-FINA key aborts the whole load.
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();

            if (isKeyEntryRuntimeException(aplikacijskiKeyStore, alias)) {
                loadPrivateKeyEntry(aplikacijskiKeyStore, alias, password);

                this.certificate = (X509Certificate) privateKeyEntry.getCertificate();
                provjeraCertifikataExtractOIB();
            }
        }

        // When no alias is a key entry, certificate stays null and this throws
        // NullPointerException.
        Preconditions.checkNotNull(this.certificate, "Certifikat ne postoji.");
    }

    private boolean isKeyEntryRuntimeException(KeyStore keyStore, String alias) {
        Preconditions.checkNotNull(keyStore, "Keystore ne postoji.");
        Preconditions.checkNotNull(alias, "Alias ne postoji.");

        try {
            return keyStore.isKeyEntry(alias);
        } catch (KeyStoreException e) {
            e.printStackTrace();
            // Throwables.propagate wraps the checked KeyStoreException in a RuntimeException.
            throw Throwables.propagate(e);
        }
    }

    private void provjeraCertifikataExtractOIB() {

        // The issuer name is uppercased, so "Fina" or "fina" also pass, and so does any issuer
        // containing those letters, e.g. "FINANCIJSKA".
        boolean isFinaCertifikat = certificate.getIssuerX500Principal().getName().toUpperCase()
                .contains("FINA");

        if (!isFinaCertifikat) {
            throw new AppKeyStoreException("Certifikat nije FINA certifikat.");
        }

        this.oib = certificate.getSubjectX500Principal().getName();

        // Uses the first "HR" in the RFC 2253 subject string. For subject "CN=Test, O=Firma
        // HR12345678901", the index of "HR" plus 2 starts the digits, and 11 characters give
        // "12345678901". Fewer than 11 characters after it make substring throw
        // StringIndexOutOfBoundsException.
        int oibStartIndex = this.oib.indexOf("HR");

        if (oibStartIndex < 0) {
            throw new AppKeyStoreException("Oib na certifikatu nije ispravan.");
        }

        oibStartIndex += 2;
        int oibEndIndex = oibStartIndex + 11;

        this.oib = this.oib.substring(oibStartIndex, oibEndIndex);
    }

    private void loadPrivateKeyEntry(KeyStore aplikacijskiKeyStore,
                                     String alias, String password) {
        try {
            // The cast assumes the alias holds a private key entry. The null result of getEntry is
            // caught by the checks below.
            this.privateKeyEntry = (KeyStore.PrivateKeyEntry) aplikacijskiKeyStore
                    .getEntry(alias, getPasswordProtectionParam(password));
        } catch (NoSuchAlgorithmException | UnrecoverableEntryException | KeyStoreException e) {
            // The cause is dropped; an entry password mismatch arrives here as
            // UnrecoverableEntryException.
            throw new AppKeyStoreException(AppKeyStoreException.KEYSTORE_EXCEPTION);
        }

        Preconditions.checkNotNull(privateKeyEntry);
        Preconditions.checkNotNull(this.privateKeyEntry.getCertificate());
    }

    private Enumeration<String> getAliases(KeyStore aplikacijskiKeyStore) {
        Enumeration<String> aliases;

        try {
            aliases = aplikacijskiKeyStore.aliases();
        } catch (KeyStoreException e) {
            throw new AppKeyStoreException(AppKeyStoreException.KEYSTORE_EXCEPTION);
        }

        return Preconditions.checkNotNull(aliases, "Ne postoje aliasi za ključ.");
    }

    private KeyStore.PasswordProtection getPasswordProtectionParam(String password) {
        return new KeyStore.PasswordProtection(password.toCharArray());
    }

    /**
     * Package-private. Any load failure, including a wrong store password, which KeyStore.load
     * reports as IOException, is rethrown wrapped in a RuntimeException.
     */
    KeyStore getAplikacijskiKeyStore(String password) {

        KeyStore aplikacijskiKeyStore = getKeyStore();

        logger.info("Keystore type - " + aplikacijskiKeyStore.getType());

        try {
            aplikacijskiKeyStore.load(this.fileService.getCertificateInputStream(), password.toCharArray());
        } catch (IOException | NoSuchAlgorithmException | CertificateException e) {
            e.printStackTrace();
            throw Throwables.propagate(e);
        }

        return Preconditions.checkNotNull(aplikacijskiKeyStore, "Keystore je NULL.");
    }

    private KeyStore getKeyStore() {

        KeyStore aplikacijskiKeyStore;

        try {
            // The type string comes from KeystoreType, which KeystoreModule binds to "PKCS12".
            aplikacijskiKeyStore = KeyStore.getInstance(keystoreType.getFiscalCertificateKeystoreType());
        } catch (KeyStoreException ex) {
            throw new AppKeyStoreException(AppKeyStoreException.KEYSTORE_EXCEPTION);
        }

        return Preconditions.checkNotNull(aplikacijskiKeyStore, "Keystore ne postoji.");
    }

    @Override
    public X509Certificate getCertificate() {
        return this.certificate;
    }

    @Override
    public KeyStore.PrivateKeyEntry getPrivateKeyEntry() {
        return this.privateKeyEntry;
    }

    @Override
    public String getOib() {
        return this.oib;
    }

}
