/*
 * Guice module whose provider builds the single RacunPrintFormatter the injector hands out. It is
 * always the 60-column variant, with its template already loaded, so format can be called right
 * away. A missing template makes the provision fail.
 */
package hr.taltalix.posm.print.print.racunformat;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import hr.taltalix.posm.persistence.data.service.DateTimeService;
import hr.taltalix.posm.print.print.AssetReader;

import javax.inject.Singleton;

public class RacunPrintFormatterModule extends AbstractModule {

    @Override
    protected void configure() {}

    @Provides
    @Singleton
    public RacunPrintFormatter provideRacunPrintFormatter(AssetReader assetReader, DateTimeService dateTimeService) {
        RacunPrintFormatter formatter = new RacunPrintFormatter60(assetReader, dateTimeService);
        formatter.loadTemplate();
        return formatter;
    }

}
