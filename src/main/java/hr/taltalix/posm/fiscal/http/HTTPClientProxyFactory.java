/*
 * Builds an Apache HttpClient for a given socket factory, protocol and port, then applies the
 * configured timeouts to that client in a separate call.
 */
package hr.taltalix.posm.fiscal.http;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.SocketFactory;

public interface HTTPClientProxyFactory {

    HttpClient createHttpClient (SocketFactory socketFactory,
                                 HTTPClient.Configuration configuration,
                                 final String protocol,
                                 final Integer port);

    void setHttpClientTimeout (HttpClient client, HTTPClient.Configuration configuration);
}
