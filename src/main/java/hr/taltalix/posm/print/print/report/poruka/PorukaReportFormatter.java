package hr.taltalix.posm.print.print.report.poruka;

/**
 * Format izmedju Objekt <-> Prikaz.
 */
public interface PorukaReportFormatter {
	/**
	 * Konstruiraj tekstualnu reprezentaciju objekta.
	 */
	String format(PrintablePoruka printablePoruka);
}
