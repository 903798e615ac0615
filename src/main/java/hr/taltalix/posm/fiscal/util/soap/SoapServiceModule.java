/*
 * Guice module binding SoapService to XmlSoapService in singleton scope, one shared instance per
 * injector.
 */
package hr.taltalix.posm.fiscal.util.soap;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class SoapServiceModule extends AbstractModule {

	@Override
	protected void configure() {
		bind(SoapService.class).to(XmlSoapService.class).in(Scopes.SINGLETON);
	}
}
