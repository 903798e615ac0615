/*
 * Guice module that binds PasswordProvider to ApplicationPasswordProvider in singleton scope, so
 * every injection within one injector shares one instance.
 */
package hr.taltalix.posm.fiscal.util.password;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class PasswordProviderModule extends AbstractModule {

	@Override
	protected void configure() {
		bind(PasswordProvider.class).to(ApplicationPasswordProvider.class).in(Scopes.SINGLETON);
	}
}
