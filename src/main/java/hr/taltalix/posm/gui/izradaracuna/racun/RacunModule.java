/*
 * Guice module for the receipt screen whose configure adds no bindings.
 */
package hr.taltalix.posm.gui.izradaracuna.racun;

import com.google.inject.AbstractModule;

public class RacunModule extends AbstractModule {

	@Override
	protected void configure() {
	}
	
}
