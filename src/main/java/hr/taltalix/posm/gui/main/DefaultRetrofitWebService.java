/*
 * Creates Retrofit client interfaces for the server over OkHttp. Each call builds a new OkHttp
 * client whose TLS uses the platform's default trust managers and which carries a
 * BasicAuthInterceptor built from the preferences. It then builds a Retrofit instance that
 * converts JSON with Gson. getRetrofit targets the server URL from preferences plus "posm/", while
 * getRetrofitForPing uses whatever base URL the caller passes.
 */
package hr.taltalix.posm.gui.main;

import com.google.inject.Inject;

import hr.taltalix.posm.persistence.data.service.maticnipodaci.webservice.RetrofitDataExchanger;
import hr.taltalix.posm.persistence.data.service.maticnipodaci.webservice.RetrofitPing;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DefaultRetrofitWebService implements RetrofitWebService {

    private final PosPreferences posPreferences;

    @Inject
    public DefaultRetrofitWebService(PosPreferences posPreferences) {
        this.posPreferences = posPreferences;
    }

    @Override
    public RetrofitDataExchanger getRetrofit() throws Exception {
        // The URL is read from preferences on every call, so a changed setting applies to the next
        // client.
        String url = getBaseUrl();
        return createRetrofit(url, RetrofitDataExchanger.class);
    }

    @Override
    public RetrofitPing getRetrofitForPing(String baseUrl) throws Exception {
        return createRetrofit(baseUrl, RetrofitPing.class);
    }

    private String getBaseUrl() {
        return posPreferences.getServerUrl() + "posm/";
    }

    private Interceptor getBasicAuthInterceptor() {
        return new BasicAuthInterceptor(posPreferences);
    }
    private <T> T createRetrofit(String url, Class<T> type) throws Exception {
        TrustManager[] trustManagers = getTrustManagers();
        SSLSocketFactory sslSocketFactory = getSslSocketFactory(trustManagers);
        // OkHttp is given the same trust manager that initialised the SSL context; the cast
        // assumes the first default trust manager is an X509TrustManager.
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0])
                .addInterceptor(getBasicAuthInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Retrofit generates an implementation of the given interface, and each of its calls goes
        // through the client built above.
        return retrofit.create(type);
    }

    // platform default trust managers, backed by the system certificate store
    private TrustManager[] getTrustManagers() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        return factory.getTrustManagers();
    }

    private SSLSocketFactory getSslSocketFactory(TrustManager[] trustManagers) throws Exception {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // A null key manager array means the context presents no client certificate.
            sslContext.init(null, trustManagers, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            // Wrapping keeps only the message, so callers see a plain Exception without the
            // original type or cause.
            throw new Exception(e.getMessage());
        }
    }
}
