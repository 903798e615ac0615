/*
 * OkHttp interceptor that adds a credential header and an API version header to every request
 * passing through it.
 */
package hr.taltalix.posm.gui.main;

import com.google.inject.Inject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.ByteString;

public class BasicAuthInterceptor implements Interceptor {
	
	public static final String API_VERSION = "4.0";
	
	private final PosPreferences posPreferences;
	private final String credentials;

	@Inject
	public BasicAuthInterceptor(final PosPreferences posPreferences) {
		this.posPreferences = posPreferences;
		// Credentials are encoded once here, so a username or password saved later reaches
		// requests only when a new interceptor is built.
		this.credentials = getCredentials();
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();

		// header replaces any existing p1 or api_version value rather than adding a second header.
		Request authenticatedRequest = request.newBuilder()
				.header("p1", this.credentials)
				.header("api_version", API_VERSION)
				.build();

		return chain.proceed(authenticatedRequest);
	}

	private String getCredentials() {
		// Joins username and password with '#', encodes the result as UTF-8 and then as Base64;
		// for example, user and pw123 become the Base64 of "user#pw123".
		return ByteString
				.encodeUtf8(this.posPreferences.getUsername() + "#" + this.posPreferences.getPassword())
				.base64();
	}

}
