/*
 * Sets the 60-column template file for the inherited bill formatting; all rendering comes from
 * AbstractRacunPrintFormatter.
 */
package hr.taltalix.posm.print.print.racunformat;

import hr.taltalix.posm.persistence.data.service.DateTimeService;
import hr.taltalix.posm.print.print.AssetReader;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementacija ispisa računa za template širine 60.
 */
@Singleton
class RacunPrintFormatter60 extends AbstractRacunPrintFormatter {

	@Inject
	public RacunPrintFormatter60(AssetReader assetReader, DateTimeService dateTimeService) {
		super(assetReader, dateTimeService);
	}

	/**
	 * Vraća template za ispis računa.
	 */
	@Override
	protected String getReportTemplate() {
		return REPORT_FILENAME_60;
	}

}
