/*
 * Guice module that makes ArtikliTableHeaderFactory the header builder injected wherever
 * TableHeaderFactory is requested.
 */
package hr.taltalix.posm.gui.izradaracuna.artikli;

import com.google.inject.AbstractModule;

public class ArtikliModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(TableHeaderFactory.class).to(ArtikliTableHeaderFactory.class);
    }
}
