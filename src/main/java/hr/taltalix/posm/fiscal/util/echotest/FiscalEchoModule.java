/*
 * Guice module that binds FiscalEchoTest to DefaultFiscalEchoTest, which is a singleton through
 * its own @Singleton annotation.
 */
package hr.taltalix.posm.fiscal.util.echotest;

import com.google.inject.AbstractModule;

public class FiscalEchoModule extends AbstractModule{
	
	@Override
	protected void configure() {
    	bind(FiscalEchoTest.class).to(DefaultFiscalEchoTest.class);
	}
	
}
