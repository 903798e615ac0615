/*
 * Guice module that supplies the sold-items formatter as a singleton
 * ProdaniArtikliPrintFormatter60; configure binds nothing, so the binding comes from the provides
 * method alone.
 */
package hr.taltalix.posm.print.print.prodaniartikli;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import hr.taltalix.posm.persistence.data.service.DateTimeService;
import hr.taltalix.posm.print.print.AssetReader;

import javax.inject.Singleton;

public class ProdaniArtikliFormatterModule extends AbstractModule{

    @Override
    protected void configure() {

    }

    /**
     * Loading here makes a missing template fail when Guice first provides the formatter.
     */
    @Provides @Singleton
    public ProdaniArtikliPrintFormatter provideProdaniArtikliFormatter(AssetReader assetReader, DateTimeService dateTimeService) {
        ProdaniArtikliPrintFormatter formatter = new ProdaniArtikliPrintFormatter60(assetReader, dateTimeService);
        formatter.loadTemplate();
        return formatter;
    }
}
