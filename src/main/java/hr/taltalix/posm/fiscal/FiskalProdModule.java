/*
 * Wires the production fiscal setup, with the same installs, required bindings and interface
 * bindings as FiskalDemoModule. It differs only in the two @Provides methods, which map the
 * prod-qualified server URL and file service to the unqualified keys.
 */
package hr.taltalix.posm.fiscal;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import hr.taltalix.posm.fiscal.http.FiscalServerUrl;
import hr.taltalix.posm.fiscal.http.HTTPClient;
import hr.taltalix.posm.fiscal.http.HTTPClientModule;
import hr.taltalix.posm.fiscal.keystore.FinaCertifikati;
import hr.taltalix.posm.fiscal.keystore.FinaKljuc;
import hr.taltalix.posm.fiscal.keystore.Keystore;
import hr.taltalix.posm.fiscal.keystore.KeystoreModule;
import hr.taltalix.posm.fiscal.keystore.KeystoreType;
import hr.taltalix.posm.fiscal.util.asynctask.AsyncTaskFactory;
import hr.taltalix.posm.fiscal.util.asynctask.AsyncTaskModule;
import hr.taltalix.posm.fiscal.util.echotest.FiscalEchoModule;
import hr.taltalix.posm.fiscal.util.echotest.FiscalEchoTest;
import hr.taltalix.posm.fiscal.util.fileload.DroidProdFileService;
import hr.taltalix.posm.fiscal.util.fileload.FileService;
import hr.taltalix.posm.fiscal.util.fileload.FileServiceModule;
import hr.taltalix.posm.fiscal.util.soap.SoapServiceModule;
import hr.taltalix.posm.fiscal.xmlsigner.SigningServiceModule;
import hr.taltalix.posm.fiscal.zki.ZkiFactory;
import hr.taltalix.posm.fiscal.zki.ZkiModule;

import javax.inject.Singleton;

public class FiskalProdModule
        extends AbstractModule {

    @Override
    protected void configure() {

        install(new FileServiceModule());
        install(new KeystoreModule());
        install(new HTTPClientModule());
        install(new SoapServiceModule());
        install(new SigningServiceModule());
        install(new ZkiModule());
        install(new AsyncTaskModule());
        install(new FiscalEchoModule());

        // Each listed key must have a binding, or injector creation fails. FileService is met by
        // providerFileService below, not by an installed module.
        requireBinding(FileService.class);
        requireBinding(FinaCertifikati.class);
        requireBinding(FinaKljuc.class);
        requireBinding(Keystore.class);
        requireBinding(KeystoreType.class);
        requireBinding(HTTPClient.class);
        requireBinding(ZkiFactory.class);
        requireBinding(AsyncTaskFactory.class);
        requireBinding(FiscalEchoTest.class);

        // Binding these as eager singletons makes FinaFiskalizacija, FiscalResponseFactory and
        // FinaFiskalizacijaFactory, with their dependencies, get built when the injector is
        // created.
        bind(Fiskalizacija.class).to(FinaFiskalizacija.class).asEagerSingleton();
        bind(ResponseFactory.class).to(FiscalResponseFactory.class).asEagerSingleton();
        bind(FiskalizacijaFactory.class).to(FinaFiskalizacijaFactory.class).asEagerSingleton();
    }

    @Provides
    @Singleton
    public FiscalServerUrl provideFiscalServerUrl(@HTTPClientModule.FiscalProdServer FiscalServerUrl fiscalProdServer) {
        return fiscalProdServer;
    }

    @Provides
    @Singleton
    public FileService providerFileService(@DroidProdFileService FileService droidProdFileService) {
        return droidProdFileService;
    }
}
