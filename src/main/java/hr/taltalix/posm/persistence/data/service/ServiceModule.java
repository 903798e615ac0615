/*
 * Guice module that binds each of six service interfaces to its default implementation with
 * asEagerSingleton, so one shared instance of each is built when the injector is created rather
 * than on first use.
 */
package hr.taltalix.posm.persistence.data.service;

import com.google.inject.AbstractModule;

public class ServiceModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(LogiranjeService.class).to(DefaultLogiranjeService.class).asEagerSingleton();
        bind(KasaService.class).to(DefaultKasaService.class).asEagerSingleton();
        bind(RacunService.class).to(DefaultRacunService.class).asEagerSingleton();
        bind(NaplataService.class).to(DefaultNaplataService.class).asEagerSingleton();
        bind(DataLoaderService.class).to(DefaultDataLoaderService.class).asEagerSingleton();
        bind(DateTimeService.class).to(DefaultDateTimeService.class).asEagerSingleton();
    }
}
