/*
 * Guice module binding BlagajnickiPrintFormatter to a singleton BlagajnickiPrintFormatter60
 * through a provider method; configure() adds no bindings.
 */
package hr.taltalix.posm.print.print.blagajnickiformat;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import hr.taltalix.posm.persistence.data.service.DateTimeService;
import hr.taltalix.posm.print.print.AssetReader;

import javax.inject.Singleton;

public class BlagajnickiPrintFormatterModule extends AbstractModule {

    @Override
    protected void configure() {
    }

    @Provides
    @Singleton
    public BlagajnickiPrintFormatter provideBlagajnickiPrintFormatter(AssetReader assetReader, DateTimeService dateTimeService) {
        BlagajnickiPrintFormatter blagajnickiPrintFormatter = new BlagajnickiPrintFormatter60(assetReader, dateTimeService);
        // Loading here means injected formatters are ready to format, and a missing template fails
        // at first provision with MissingTemplateResourceException.
        blagajnickiPrintFormatter.loadTemplate();
        return blagajnickiPrintFormatter;
    }

}
