/*
 * Read-write contract for the user name and message text that a PorukaReportFormatter places into
 * its template.
 */
package hr.taltalix.posm.print.print.report.poruka;

/**
 * Reprezentacija korisničkih poruka.
 */
public interface PrintablePoruka {
	String getKorisnikNaziv();
	String getPoruka();
	void setKorisnikNaziv(String korisnikNaziv);
	void setPoruka(String poruka);

}
