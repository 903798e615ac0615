/*
 * Guice module that maps interfaces of this package to their implementations, so injected
 * constructors get concrete classes.
 */
package hr.taltalix.posm.gui.main;

import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;

import hr.taltalix.posm.persistence.data.domain.Asortiman;
import hr.taltalix.posm.persistence.data.domain.Kasa;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;

public class MainModule extends AbstractModule {

    @Override
    protected void configure() {
        // Erasure makes DataImporter<Asortiman> and DataImporter<Konobar> the same raw class, so
        // each type argument needs its own TypeLiteral key to get its own importer.
        bind(new TypeLiteral<DataImporter<Asortiman>>() {}).to(AsortimanDataImporter.class);
        bind(new TypeLiteral<DataImporter<Konobar>>() {}).to(KonobarDataImporter.class);
        bind(new TypeLiteral<DataImporter<Vlasnik>>() {}).to(VlasnikDataImporter.class);
        bind(new TypeLiteral<DataImporter<VrstaPlacanja>>() {}).to(VrstaPlacanjaDataImporter.class);
        bind(new TypeLiteral<DataImporter<Kasa>>() {}).to(KasaDataImporter.class);
        bind(DataMaticniLoader.class).to(DefaultDataMaticniLoader.class);
        bind(BrojacLoader.class).to(DefaultBrojacLoader.class);
        // asEagerSingleton builds one shared DataLoader and one DataExporter when the injector is
        // created; the bindings above carry no scope, so each injection gets a new instance.
        bind(DataLoader.class).to(DefaultDataLoader.class).asEagerSingleton();
        bind(DataExporter.class).to(DefaultDataExporter.class).asEagerSingleton();
    }
}
