/*
 * Guice wiring for the keystore classes. It installs PasswordProviderModule and requires
 * FileService from another module. FinaKljuc and FinaCertifikati are bound to their default
 * implementations as singletons, both keystore types are fixed to PKCS12, and Keystore is provided
 * as a single LocalKeystore built from those bindings.
 */
package hr.taltalix.posm.fiscal.keystore;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;

import hr.taltalix.posm.fiscal.util.fileload.FileService;
import hr.taltalix.posm.fiscal.util.password.PasswordProvider;
import hr.taltalix.posm.fiscal.util.password.PasswordProviderModule;

import javax.inject.Singleton;

public class KeystoreModule extends AbstractModule {

    @Override
    protected void configure() {

        install(new PasswordProviderModule());
        requireBinding(PasswordProvider.class);

        // requireBinding makes injector creation fail unless some other module binds FileService.
        requireBinding(FileService.class);

        bind(FinaKljuc.class).to(DefaultFinaKljuc.class).in(Scopes.SINGLETON);
        bind(FinaCertifikati.class).to(DefaultFinaCertifikati.class).in(Scopes.SINGLETON);

        // The fiscal and the local SSL/server stores both use "PKCS12"; the JKS constant is not
        // chosen here.
        bind(KeystoreType.class).toInstance(new KeystoreType() {
            @Override
            public String getFiscalCertificateKeystoreType() {
                return PKCS_KEYSTORE;
            }

            @Override
            public String getSSLServerCertificateKeystoreType() {
                return PKCS_KEYSTORE;
            }
        });
    }

    @Provides
    @Singleton
    public Keystore provideKeystore(PasswordProvider passwordProvider,
                                    FileService fileService,
                                    FinaKljuc finaKljuc,
                                    FinaCertifikati finaCertifikati,
                                    KeystoreType keystoreType) {
        return new LocalKeystore(passwordProvider, fileService, finaKljuc, finaCertifikati, keystoreType);
    }

}
