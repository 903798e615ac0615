/*
 * Stores the POS settings, as strings plus one boolean, in the private SharedPreferences file
 * named by PREFERENCES, which this class inherits from PosPreferences. Device id and screen
 * metrics come from the platform instead. Each setter opens an editor and commits at once, so the
 * value is written when the setter returns. Each getter reopens the preferences and falls back to
 * a default when the key is absent. As a singleton, one instance and its injected context serve
 * the whole app.
 */
package hr.taltalix.posm.gui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class AndroidPosPreferences implements PosPreferences {

	protected final Logger logger = LoggerFactory.getLogger(getClass().toString());
    
    /**
     * Preference keys; renaming one leaves values already saved under the old key unreachable.
     */
    public static final String ANDROID_ID = "ANDROID_ID";
    public static final String LICENCE_ID = "LICENCE_ID";
    public static final String SIFRA_KASE = "SIFRA_KASE";
    public static final String UPISANA_SIFRA_KASE = "UPISANA_SIFRA_KASE";
    public static final String FISCAL_PASSWORD = "FISCAL_PASSWORD";
    public static final String USERNAME = "USERNAME";
    public static final String PASSWORD = "PASSWORD";
    public static final String SERVER = "SERVER";
    public static final String DEFAULT_PRINTER = "DEFAULT_PRINTER";

	/**
	 * Field injection leaves context null until the injector fills it, so the object only works
	 * when obtained through Guice.
	 */
	@Inject
    private Context context;

	@Override
	public void setAndroidId(final String androidId) {
		this.setStringPreference(ANDROID_ID, androidId);
	}

	@Override
	public void setLicenceId(final String licenceId) {
		this.setStringPreference(LICENCE_ID, licenceId);
	}

	@Override
	public void setSifraKase(final String sifraKase) {
		this.setStringPreference(SIFRA_KASE, sifraKase);
	}

	@Override
	public void setIsSifraKaseUpisana(final Boolean isSifraKaseUpisana) {
		// isSifraKaseUpisana must not be null, because putBoolean unboxes it to a primitive.
		final SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
		editor.putBoolean(UPISANA_SIFRA_KASE, isSifraKaseUpisana);
		// commit writes synchronously before returning.
		editor.commit();
	}

	@Override
	public void setFiscalPassword(final String fiscalPassword) {
		this.setStringPreference(FISCAL_PASSWORD, fiscalPassword);
	}

	@Override
	public void setUsername(final String username) {
		this.setStringPreference(USERNAME, username);		
	}

	@Override
	public void setPassword(final String password) {
		this.setStringPreference(PASSWORD, password);
	}

	@Override
	public void setServerUrl(final String serverUrl) {
		this.setStringPreference(SERVER, serverUrl);
	}

	@Override
	public void setDefaultPrinter(final String printerMac) {
		this.setStringPreference(DEFAULT_PRINTER, printerMac);
	}

	@Override
	public String getAndroidId() {
		// Reads the platform's Settings.Secure ANDROID_ID, not the value stored by setAndroidId
		// under the ANDROID_ID key.
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	@Override
	public String getLicenceId() {
		final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		// Null when never set, whereas the account, server and printer getters below fall back to
		// an empty string.
		return preferences.getString(LICENCE_ID, null);
	}

	@Override
	public String getSifraKase() {
		final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		return preferences.getString(SIFRA_KASE, null);
	}

	@Override
	public Boolean getIsSifraKaseUpisana() {
		final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		// False until a value has been written.
		return preferences.getBoolean(UPISANA_SIFRA_KASE, Boolean.FALSE);
	}

	@Override
	public String getFiscalPassword() {
		final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		return preferences.getString(FISCAL_PASSWORD, null);
	}

	@Override
	public String getUsername() {
		final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		return preferences.getString(USERNAME, "");
	}

	@Override
	public String getPassword() {
		final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		return preferences.getString(PASSWORD, "");
	}

	@Override
	public String getServerUrl() {
		final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		return preferences.getString(SERVER, "");
	}

	@Override
	public String getDefaultPrinter() {
		final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		return preferences.getString(DEFAULT_PRINTER, "");
	}

	/**
	 * Shared by all string setters; putting a null value removes the key, after which the matching
	 * getter returns its default.
	 */
	private void setStringPreference(final String pkey, final String pvalue) {
		final SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
		editor.putString(pkey, pvalue);
		editor.commit();
	}

	@Override
	public Integer getDensity() {
		// densityDpi is the screen density in dots per inch, while width and height below are in
		// pixels, all from the context's current display metrics.
		return this.context.getResources().getDisplayMetrics().densityDpi;
	}

	@Override
	public Integer getWidth() {
		return this.context.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public Integer getHeight() {		
		return this.context.getResources().getDisplayMetrics().heightPixels;
	}

}
