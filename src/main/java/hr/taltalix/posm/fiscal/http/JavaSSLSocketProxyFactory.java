/*
 * Creates an SSL socket factory that uses the key store as its trust store and leaves the hostname
 * verifier at the library default.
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

@SuppressWarnings("unused")
class JavaSSLSocketProxyFactory implements SSLSocketProxyFactory {

    @Override
    public SocketFactory create (final KeyStore sslKeystore) {

        try {

            return new SSLSocketFactory(sslKeystore);
        }
        catch (NoSuchAlgorithmException | UnrecoverableKeyException | KeyStoreException | KeyManagementException e) {
            e.printStackTrace();
            // Failures of algorithm lookup, key recovery, key store or key management are printed
            // and then rethrown as unchecked exceptions.
            throw Throwables.propagate(e);
        }
    }
}
