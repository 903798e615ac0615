/*
 * Supplies the fiscal server and SSL certificates once loadCertificates has filled them.
 */
package hr.taltalix.posm.fiscal.keystore;

import java.security.cert.X509Certificate;

public interface FinaCertifikati {

    void loadCertificates();

    X509Certificate getCertificateServer();

    X509Certificate getCertificateSSL();
}
