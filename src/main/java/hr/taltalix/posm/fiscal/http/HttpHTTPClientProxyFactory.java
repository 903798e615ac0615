/*
 * Builds a general-purpose Apache HttpClient and sets its timeouts. createHttpClient sets
 * HTTP/1.1, UTF-8 content and the configured connection cap. It registers both http and https with
 * the supplied socket factory on their standard ports and returns a client on a thread-safe
 * connection manager. setHttpClientTimeout then adds the connect and read timeouts from the
 * configuration.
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
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

class HttpHTTPClientProxyFactory implements HTTPClientProxyFactory {

    @Override
    public HttpClient createHttpClient (final SocketFactory socketFactory,
                                        final HTTPClient.Configuration configuration,
                                        final String protocol,
                                        final Integer port) {

        final HttpParams params = new BasicHttpParams();
    	
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        // Expect-continue is off, so request bodies are sent at once rather than after a 100
        // Continue reply.
        HttpProtocolParams.setUseExpectContinue(params, false);

        ConnManagerParams.setMaxTotalConnections(params, configuration.getMaxPersistantConnections());

        //registracija sheme
        SchemeRegistry registry = new SchemeRegistry();
        // Both schemes share the supplied socket factory. Ports 80 and 443 are the defaults used
        // when a URL names no port.
        registry.register(new Scheme("http",  socketFactory, 80));
        registry.register(new Scheme("https", socketFactory, 443));

        //connection manager, client
        final ClientConnectionManager cm = new ThreadSafeClientConnManager(params, registry);
        return new DefaultHttpClient(cm, params);

    }

    @Override
    public void setHttpClientTimeout (final HttpClient client, final HTTPClient.Configuration configuration) {

        final HttpParams httpParams = client.getParams();

        //set the timeout in milliseconds until a connection is established
        HttpConnectionParams.setConnectionTimeout(httpParams, configuration.getSSLTimeout());
        //set the socket timeout in milliseconds
        HttpConnectionParams.setSoTimeout(httpParams, configuration.getSocketTimeout());

        // These are the same two keys that HttpConnectionParams wrote just above. With the
        // module's configuration the values are 3000 ms and 9000 ms.
        httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, configuration.getSSLTimeout());
        httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, configuration.getSocketTimeout());
    }
}
