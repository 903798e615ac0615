/*
 * Concrete duplicate formatter that only names the racun_duplikat_report_text_60.txt template;
 * loading and rendering come from the abstract base class.
 */
package hr.taltalix.posm.print.print.racunduplikat;

import hr.taltalix.posm.persistence.data.service.DateTimeService;
import hr.taltalix.posm.print.print.AssetReader;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class RacunDuplikatPrintFormatter60 extends AbstractRacunDuplikatPrintFormatter {

    @Inject
    public RacunDuplikatPrintFormatter60(AssetReader assetReader, DateTimeService dateTimeService) {
        super(assetReader, dateTimeService);
    }

    @Override
    protected String getReportTemplate() {
        return REPORT_FILENAME_60;
    }
}
