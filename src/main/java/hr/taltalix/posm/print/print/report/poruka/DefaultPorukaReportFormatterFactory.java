/*
 * Reads the 80-column message template through AssetReader on every create call and wraps it in a
 * new DefaultPorukaReportFormatter.
 */
package hr.taltalix.posm.print.print.report.poruka;

import hr.taltalix.posm.print.print.AssetReader;
import hr.taltalix.posm.print.print.PrintException;

import java.io.IOException;

public class DefaultPorukaReportFormatterFactory implements PorukaReportFormatterFactory {
	/* Datoteka za formatiranje izvještaja u ljusci. */
	private final String REPORT_FILENAME = "poruka_report_text_80.txt";

	private final AssetReader assetReader;

	public DefaultPorukaReportFormatterFactory(AssetReader assetReader) {
		this.assetReader = assetReader;
	}

	@Override
	public PorukaReportFormatter create() throws PrintException {
		try {
			String report = assetReader.readFileContents(REPORT_FILENAME);
			return new DefaultPorukaReportFormatter(report);
		} catch (IOException e) {
			// Only the IOException's message is carried into the PrintException.
			throw new PrintException("Greška prilikom stvaranja izvještaja: " + e.getMessage());
		}
	}
}
