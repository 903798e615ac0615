/*
 * Builds the Apache HttpClient that talks to the fiscal server and then applies its timeouts.
 * createHttpClient registers one scheme from the given protocol, port and socket factory, sets
 * HTTP/1.1, UTF-8 content and a connection cap from the configuration, and returns a client on a
 * thread-safe connection manager. setHttpClientTimeout is called on that client afterwards to add
 * the connect and read timeouts.
 */
package hr.taltalix.posm.fiscal.http;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.DefaultHttpRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

class FiscalHTTPClientProxyFactory implements HTTPClientProxyFactory {

    @Override
    public HttpClient createHttpClient (final SocketFactory socketFactory,
                                        final HTTPClient.Configuration configuration,
                                        final String protocol,
                                        final Integer port) {

        // Only this one protocol and port are registered, so requests can be routed only to the
        // scheme of the server URL.
        final Scheme httpsScheme = new Scheme(protocol, socketFactory, port);

        final HttpParams params = new BasicHttpParams();

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        // Expect-continue is off, so the body goes out with the headers rather than after a 100
        // Continue reply.
        HttpProtocolParams.setUseExpectContinue(params, false);

        // This caps connections across all routes; with the module's configuration it is 100.
        ConnManagerParams.setMaxTotalConnections(params, configuration.getMaxPersistantConnections());

        //registracija sheme
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(httpsScheme);

        //connection manager, client
        final ClientConnectionManager cm = new ThreadSafeClientConnManager(params, registry);
        final DefaultHttpClient httpClient = new DefaultHttpClient(cm, params);
        httpClient.getConnectionManager().getSchemeRegistry().register(httpsScheme);
        httpClient.setRoutePlanner(new DefaultHttpRoutePlanner(registry));

        return httpClient;

    }

    @Override
    public void setHttpClientTimeout (final HttpClient client, final HTTPClient.Configuration configuration) {

        // The timeouts are written into the client's own parameters, so they apply to every
        // request it sends.
        final HttpParams httpParams = client.getParams();

        //set the timeout in milliseconds until a connection is established
        HttpConnectionParams.setConnectionTimeout(httpParams, configuration.getSSLTimeout());
        //set the socket timeout in milliseconds
        HttpConnectionParams.setSoTimeout(httpParams, configuration.getSocketTimeout());

        httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, configuration.getSSLTimeout());
        httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, configuration.getSocketTimeout());
    }
}
