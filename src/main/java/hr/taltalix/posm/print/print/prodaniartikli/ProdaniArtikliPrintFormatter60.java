/*
 * Concrete sold-items formatter that only names the prodani_artikli_60.txt template; loading,
 * merging and rendering all come from the abstract base class.
 */
package hr.taltalix.posm.print.print.prodaniartikli;

import hr.taltalix.posm.persistence.data.service.DateTimeService;
import hr.taltalix.posm.print.print.AssetReader;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class ProdaniArtikliPrintFormatter60 extends AbstractProdaniArtikliPrintFormatter {

    @Inject
    public ProdaniArtikliPrintFormatter60(AssetReader assetReader, DateTimeService dateTimeService) {
        super(assetReader, dateTimeService);
    }

    @Override
    protected String getReportTemplate() {
        return REPORT_FILENAME_60;
    }
}
