/*
 * Sends XML messages to the fiscal server over an SSL-configured Apache client and returns each
 * reply as text. The constructor only null-checks and stores its collaborators. createHttpClient
 * must run once before postMessage: it builds the socket factory from the server key store and the
 * client from the URL's protocol and port. postMessage then posts to the full URL and reads the
 * whole response body.
 */
package hr.taltalix.posm.fiscal.http;

import static com.google.common.base.Charsets.UTF_8;
import static com.google.common.base.Optional.fromNullable;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

@Singleton
class FiscalHttpClient implements HTTPClient {

    /**
     * This stays null until createHttpClient runs, which is why it is not final.
     */
    private HttpClient                 httpClient;

    private final KeyStore             sslServerKeystore;
    private final FiscalServerUrl      fiscalServerUrl;
    private final Configuration        configuration;
    private final SSLSocketProxyFactory sslSocketProxyFactory;
    private final HTTPClientProxyFactory httpClientProxyFactory;

    @Inject
    FiscalHttpClient (final KeyStore sslServerKeystore,
                      FiscalServerUrl fiscalServerUrl,
                      final Configuration configuration,
                      final SSLSocketProxyFactory sslSocketProxyFactory,
                      final HTTPClientProxyFactory httpClientProxyFactory) {

        this.sslServerKeystore = checkNotNull(sslServerKeystore,                "SSL keystore NULL.");
        this.fiscalServerUrl = checkNotNull(fiscalServerUrl,                    "URL je NULL.");
        this.configuration = checkNotNull(configuration,                        "Configuration je NULL.");
        this.sslSocketProxyFactory = checkNotNull(sslSocketProxyFactory,        "SslSocketProxyFactory je NULL.");
        this.httpClientProxyFactory = checkNotNull(httpClientProxyFactory,      "HttpClientProxy je NULL.");
    }

    /**
     * createHttpClient must have run first, or httpClient is null. The status line is not
     * inspected, so whatever body comes back is returned, and a missing entity gives an empty
     * string.
     */
    @Override
    public String postMessage (final String message) throws Exception {

        final HttpPost post = new HttpPost(fiscalServerUrl.getUrl());
        // The body is encoded as UTF-8, which matches the charset named in the Content-type
        // header.
        final StringEntity body = new StringEntity(message, UTF_8.displayName());

        post.setEntity(body);
        post.setHeader("Content-type", "text/xml; charset=UTF-8");

        final HttpResponse response = httpClient.execute(post);
        final HttpEntity responseEntity = response.getEntity();

        String responseMessage = "";
        if (fromNullable(responseEntity).isPresent()) {
            // The entity is read fully into memory and decoded as UTF-8, whatever charset the
            // response declares.
            final ByteArrayInputStream inStream = new ByteArrayInputStream(EntityUtils.toByteArray(responseEntity));
            responseMessage = IOUtils.toString(inStream, UTF_8);
        }

        return responseMessage;
    }

    @Override
    public void createHttpClient () {

        // A second call throws IllegalStateException, so each instance builds its client exactly
        // once.
        checkState(!fromNullable(this.httpClient).isPresent(),
                "HttpClient već postoji.");
        checkNotNull(fiscalServerUrl.getProtocol(),
                "URL protokol je NULL.");
        checkNotNull(fiscalServerUrl.getPort(),
                "URL port je NULL.");

        // The server key store goes to the socket factory, which builds the SSL sockets from it.
        final SocketFactory socketFactory = sslSocketProxyFactory.create(sslServerKeystore);
        this.httpClient = httpClientProxyFactory.createHttpClient(socketFactory,
                configuration,
                fiscalServerUrl.getProtocol(),
                fiscalServerUrl.getPort());

        // Timeouts are applied only once the client exists, because they are set on its own
        // parameters.
        httpClientProxyFactory.setHttpClientTimeout(this.httpClient, configuration);
    }

    HttpClient getHttpClient () {

        return httpClient;
    }
}
