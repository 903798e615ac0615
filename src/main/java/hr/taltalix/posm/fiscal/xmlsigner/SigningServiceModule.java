/*
 * Guice module binding SigningService to SantuarioSigningService as a singleton; its Keystore
 * dependency comes from the injector.
 */
package hr.taltalix.posm.fiscal.xmlsigner;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class SigningServiceModule extends AbstractModule {

	@Override
	protected void configure() {
		bind(SigningService.class).to(SantuarioSigningService.class).in(Scopes.SINGLETON);
	}
}
