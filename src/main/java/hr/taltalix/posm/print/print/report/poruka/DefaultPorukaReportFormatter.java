/*
 * Fills the user-message template with the user's name and message text. A new StringTemplate is
 * built on each format call from the template string the factory read once.
 */
package hr.taltalix.posm.print.print.report.poruka;

import org.stringtemplate.v4.ST;

class DefaultPorukaReportFormatter implements PorukaReportFormatter {

	final String report;

	DefaultPorukaReportFormatter(String report) {
		this.report = report;
	}

	@Override
	public String format(PrintablePoruka printablePoruka) {
		ST porukaReport = new ST(report);
		porukaReport.add("korisnikNaziv", printablePoruka.getKorisnikNaziv());
		porukaReport.add("poruka", printablePoruka.getPoruka());
		return porukaReport.render();
	}
}
