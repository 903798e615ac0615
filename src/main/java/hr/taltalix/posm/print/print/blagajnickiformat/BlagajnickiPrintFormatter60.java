/*
 * Concrete formatter whose only job is selecting the REPORT_FILENAME_60 template; reading, totals
 * and rendering all come from AbstractBlagajnickiPrintFormatter.
 */
package hr.taltalix.posm.print.print.blagajnickiformat;

import hr.taltalix.posm.persistence.data.service.DateTimeService;
import hr.taltalix.posm.print.print.AssetReader;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class BlagajnickiPrintFormatter60 extends AbstractBlagajnickiPrintFormatter {

    @Inject
    protected BlagajnickiPrintFormatter60(AssetReader assetReader, DateTimeService dateTimeService) {
        super(assetReader, dateTimeService);
    }

    @Override
    protected String getReportTemplate() {
        return REPORT_FILENAME_60;
    }

}
