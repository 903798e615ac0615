/*
 * Local store holding the user's private key under their OIB plus the SSL and server certificates.
 * loadKeystoreData must precede every lookup.
 */
package hr.taltalix.posm.fiscal.keystore;

import java.security.KeyStore;
import java.security.cert.X509Certificate;

public interface Keystore {

    void loadKeystoreData();

    KeyStore.PrivateKeyEntry getPrivateKey(String oib);

    X509Certificate getCertificate(String oib);

    X509Certificate getSSLCertificate();

    X509Certificate getServerCertificate();

    KeyStore getSSLServerKeystore();
}
