/*
 * Wires the fiscal HTTP layer for Guice. It binds two qualified server URLs, one fixed
 * configuration, the SSL and client factories, and a provider for HTTPClient. The provider loads
 * the key store data, builds a FiscalHttpClient from the SSL server key store and the other
 * bindings, and calls createHttpClient before returning it, so every injected client is ready to
 * post.
 */
package hr.taltalix.posm.fiscal.http;

import com.google.common.base.Preconditions;
import com.google.inject.AbstractModule;
import com.google.inject.BindingAnnotation;

import hr.taltalix.posm.fiscal.http.HTTPClient.Configuration;
import hr.taltalix.posm.fiscal.keystore.Keystore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Inject;
import javax.inject.Provider;

public class HTTPClientModule extends AbstractModule {

    public static final int                         MAX_PERSISTANT_CONNECTIONS = 100;
    /**
     * The client factories use this as the connection-establishment timeout in milliseconds, so 3
     * seconds.
     */
    public static final int                         SSL_TIMEOUT                = 3000;

    /**
     * Qualifier that selects the production FiscalServerUrl binding.
     */
    @BindingAnnotation
    @Target({
            ElementType.FIELD,
            ElementType.PARAMETER,
            ElementType.METHOD})
    @Retention(RetentionPolicy.RUNTIME)
    public static @interface FiscalProdServer {}

    /**
     * Qualifier that selects the demo FiscalServerUrl, whose address can come from the
     * fiskal.server.url system property.
     */
    @BindingAnnotation
    @Target({
            ElementType.FIELD,
            ElementType.PARAMETER,
            ElementType.METHOD})
    @Retention(RetentionPolicy.RUNTIME)
    public static @interface FiscalDemoServer {}

    @Override
    protected void configure () {

        // Eager singletons are built when the injector is created, so a malformed URL fails at
        // startup rather than at the first post.
        bind(FiscalServerUrl.class).annotatedWith(FiscalDemoServer.class).to(FiscalDemoServerUrl.class).asEagerSingleton();
        bind(FiscalServerUrl.class).annotatedWith(FiscalProdServer.class).to(FiscalProdServerUrl.class).asEagerSingleton();

        bind(Configuration.class).toInstance(getHttpClientConfiguration());

        bind(SSLSocketProxyFactory.class).to(JavaAndroidSSLSocketProxyFactory.class);
        bind(HTTPClientProxyFactory.class).to(FiscalHTTPClientProxyFactory.class);

        // The binding has no scope, so each injection runs the provider's get and builds a new
        // client.
        bind(HTTPClient.class).toProvider(HttpClientProvider.class);
    }

    /**
     * This is public and static so code outside the injector gets the same values: 100
     * connections, 3000 ms to connect and a 9000 ms read timeout.
     */
    public static Configuration getHttpClientConfiguration () {

        return new Configuration() {

            @Override
            public Integer getMaxPersistantConnections () {

                return MAX_PERSISTANT_CONNECTIONS;
            }

            @Override
            public Integer getSSLTimeout () {

                return SSL_TIMEOUT;
            }

            @Override
            public Integer getSocketTimeout () {

                // The socket read timeout in milliseconds: a read fails after 9 seconds with no
                // data on an open connection.
                return 9000;
            }
        };
    }

    private static class HttpClientProvider implements Provider<HTTPClient> {

        private final Keystore                   keystore;
        private final FiscalServerUrl            fiscalServerUrl;
        private final Configuration              configuration;
        private final SSLSocketProxyFactory      sslSocketProxyFactory;
        private final HTTPClientProxyFactory     httpClientProxyFactory;

        @Inject
        private HttpClientProvider (final Keystore keystore,
                                    FiscalServerUrl fiscalServerUrl,
                                    final Configuration configuration,
                                    final SSLSocketProxyFactory sslSocketProxyFactory,
                                    final HTTPClientProxyFactory httpClientProxyFactory) {

            this.keystore = keystore;
            this.fiscalServerUrl = fiscalServerUrl;
            this.configuration = configuration;
            this.sslSocketProxyFactory = sslSocketProxyFactory;
            this.httpClientProxyFactory = httpClientProxyFactory;
        }

        @Override
        public HTTPClient get () {

            Preconditions.checkNotNull(this.keystore, "Keystore je NULL.");

            this.keystore.loadKeystoreData();

            final FiscalHttpClient fiscalHttpClient = new FiscalHttpClient(this.keystore.getSSLServerKeystore(),
                    this.fiscalServerUrl,
                    this.configuration,
                    this.sslSocketProxyFactory,
                    this.httpClientProxyFactory);

            // This runs here so callers never receive a client whose HttpClient is still null.
            fiscalHttpClient.createHttpClient();

            return fiscalHttpClient;
        }
    }
}
