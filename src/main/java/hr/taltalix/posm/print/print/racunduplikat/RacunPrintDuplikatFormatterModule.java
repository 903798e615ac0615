/*
 * Guice module that provides the receipt duplicate formatter as a singleton
 * RacunDuplikatPrintFormatter60; configure binds nothing.
 */
package hr.taltalix.posm.print.print.racunduplikat;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import hr.taltalix.posm.persistence.data.service.DateTimeService;
import hr.taltalix.posm.print.print.AssetReader;

import javax.inject.Singleton;

public class RacunPrintDuplikatFormatterModule extends AbstractModule {
    @Override
    protected void configure() {

    }

    /**
     * Loading here makes a missing template fail when Guice first provides the formatter, not at
     * the first format call.
     */
    @Provides @Singleton
    public RacunDuplikatPrintFormatter provideRacunDuplikatPrintFormatter(AssetReader assetReader, DateTimeService dateTimeService) {
        RacunDuplikatPrintFormatter formatter = new RacunDuplikatPrintFormatter60(assetReader, dateTimeService);
        formatter.loadTemplate();
        return formatter;
    }
}
