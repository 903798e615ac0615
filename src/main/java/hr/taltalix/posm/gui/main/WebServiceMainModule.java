/*
 * Guice bindings for the web-service variant. Both loader interfaces map to
 * WebServiceDataMaticniLoader without a scope, while DataLoader and DataExporter are eager
 * singletons built when the injector is created.
 */
package hr.taltalix.posm.gui.main;

import com.google.inject.AbstractModule;

public class WebServiceMainModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(RetrofitWebService.class).to(DefaultRetrofitWebService.class);

        bind(DataMaticniLoader.class).to(WebServiceDataMaticniLoader.class);

        bind(BrojacLoader.class).to(WebServiceDataMaticniLoader.class);

        bind(DataLoader.class).to(DefaultDataLoader.class).asEagerSingleton();

        bind(DataExporter.class).to(RetrofitDataExporter.class).asEagerSingleton();
    }
}
