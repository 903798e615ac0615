/*
 * Guice module binding ZkiFactory to DefaultZkiFactory as a singleton; requireBinding makes Guice
 * report an error at injector creation if Keystore cannot be injected.
 */
package hr.taltalix.posm.fiscal.zki;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

import hr.taltalix.posm.fiscal.keystore.Keystore;

public class ZkiModule extends AbstractModule {

	@Override
	protected void configure() {
		requireBinding(Keystore.class);
		bind(ZkiFactory.class).to(DefaultZkiFactory.class).in(Scopes.SINGLETON);
	}
}
