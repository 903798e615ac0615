/*
 * Turns a key store into the socket factory used for SSL connections.
 */
package hr.taltalix.posm.fiscal.http;

import java.security.KeyStore;

import org.apache.http.conn.scheme.SocketFactory;

public interface SSLSocketProxyFactory {

    SocketFactory create (final KeyStore sslKeystore);
}
