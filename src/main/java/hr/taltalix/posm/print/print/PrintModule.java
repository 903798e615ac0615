/*
 * Guice module that assembles printing by installing the five report formatter modules and
 * providing one shared AssetReader.
 */
package hr.taltalix.posm.print.print;

import android.content.res.AssetManager;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import hr.taltalix.posm.print.print.blagajnickiformat.BlagajnickiPrintFormatterModule;
import hr.taltalix.posm.print.print.prodaniartikli.ProdaniArtikliFormatterModule;
import hr.taltalix.posm.print.print.racunduplikat.RacunPrintDuplikatFormatterModule;
import hr.taltalix.posm.print.print.racunformat.RacunPrintFormatterModule;
import hr.taltalix.posm.print.print.zbirniblagajnicki.ZbirniBlagajnickiPrintFormatterModule;

import javax.inject.Provider;
import javax.inject.Singleton;

import static com.google.common.base.Preconditions.checkNotNull;

public class PrintModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new RacunPrintFormatterModule());
        install(new BlagajnickiPrintFormatterModule());
        install(new RacunPrintDuplikatFormatterModule());
        install(new ZbirniBlagajnickiPrintFormatterModule());
        install(new ProdaniArtikliFormatterModule());
    }

    @Provides
    @Singleton
    public AssetReader provideAssetReader(Provider<AssetManager> assets) {
        // The AssetManager is pulled from its provider when this is first provisioned, and
        // @Singleton makes every formatter share this DefaultAssetReader; checkNotNull fails
        // provisioning if no AssetManager is available.
        return new DefaultAssetReader(checkNotNull(assets.get()));
    }

}
