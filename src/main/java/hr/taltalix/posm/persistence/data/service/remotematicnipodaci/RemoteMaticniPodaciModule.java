/*
 * Guice binding so that injected RemoteMaticniPodaci instances resolve to the singleton
 * DefaultRemoteMaticniPodaci.
 */
package hr.taltalix.posm.persistence.data.service.remotematicnipodaci;

import com.google.inject.AbstractModule;

public class RemoteMaticniPodaciModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(RemoteMaticniPodaci.class).to(DefaultRemoteMaticniPodaci.class);
    }
}
