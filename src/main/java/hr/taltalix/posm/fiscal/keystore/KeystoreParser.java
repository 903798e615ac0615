/*
 * Contract for a keystore reader with parse and load steps, a private key by OIB and one
 * certificate.
 */
package hr.taltalix.posm.fiscal.keystore;

import java.security.KeyStore;
import java.security.cert.X509Certificate;

public interface KeystoreParser {

    void parse();

    void loadKeyStore();

    KeyStore.PrivateKeyEntry getPrivateKey(String oib);

    X509Certificate getCertificate();
}
