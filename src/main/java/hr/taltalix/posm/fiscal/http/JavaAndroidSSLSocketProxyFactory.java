/*
 * Creates the SSL socket factory for the fiscal client from a key store and turns on
 * browser-compatible hostname checking.
 */
package hr.taltalix.posm.fiscal.http;

import com.google.common.base.Throwables;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;

class JavaAndroidSSLSocketProxyFactory implements SSLSocketProxyFactory {

    @Override
    public SocketFactory create (final KeyStore sslKeystore) {

        try {

            // The one-argument constructor uses the key store as a trust store, so the server
            // certificate must chain to an entry in it.
            final SSLSocketFactory sslSocketFactory = new SSLSocketFactory(sslKeystore);
            //s provjerom imena hosta
            sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            return sslSocketFactory;
        }
        catch (NoSuchAlgorithmException | UnrecoverableKeyException | KeyStoreException | KeyManagementException e) {
            e.printStackTrace();
            // Any of the four key or SSL setup failures is printed and rethrown unchecked.
            throw Throwables.propagate(e);
        }
    }
}
