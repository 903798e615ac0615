/*
 * Guice module that supplies a single shared summary report formatter, the 60 variant, with its
 * template already loaded.
 */
package hr.taltalix.posm.print.print.zbirniblagajnicki;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import hr.taltalix.posm.persistence.data.service.DateTimeService;
import hr.taltalix.posm.print.print.AssetReader;

import javax.inject.Singleton;

public class ZbirniBlagajnickiPrintFormatterModule extends AbstractModule {

    @Override
    protected void configure() {
    }

    @Provides
    @Singleton
    public ZbirniBlagajnickiPrintFormatter provideZbirniBlagajnickiPrintFormatter(AssetReader assetReader, DateTimeService dateTimeService) {
        ZbirniBlagajnickiPrintFormatter zbirniBlagajnickiPrintFormatter = new ZbirniBlagajnickiPrintFormatter60(assetReader, dateTimeService);
        // Loading here, before the instance is handed out, means every injected formatter can
        // format at once; a missing template makes the provision fail.
        zbirniBlagajnickiPrintFormatter.loadTemplate();
        return zbirniBlagajnickiPrintFormatter;
    }

}
