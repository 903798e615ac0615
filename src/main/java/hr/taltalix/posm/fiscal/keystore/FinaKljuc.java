/*
 * Holds the user's signing key: loadKeyStore fills the private key entry, certificate and OIB
 * returned by the getters.
 */
package hr.taltalix.posm.fiscal.keystore;

import java.security.KeyStore;
import java.security.cert.X509Certificate;

public interface FinaKljuc {

    void loadKeyStore(String password);

    X509Certificate getCertificate();

    KeyStore.PrivateKeyEntry getPrivateKeyEntry();

    String getOib();

}
