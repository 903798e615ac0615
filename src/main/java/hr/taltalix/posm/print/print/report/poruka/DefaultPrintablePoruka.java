/*
 * Mutable holder of a user name and message text that the message formatter reads through the
 * getters. Both stay null until set.
 */
package hr.taltalix.posm.print.print.report.poruka;

public class DefaultPrintablePoruka implements PrintablePoruka {

	private String korisnikNaziv;
	private String poruka;

	@Override
	public String getKorisnikNaziv() {
		return korisnikNaziv;
	}

	@Override
	public void setKorisnikNaziv(String korisnikNaziv) {
		this.korisnikNaziv = korisnikNaziv;
	}

	@Override
	public String getPoruka() {
		return poruka;
	}

	@Override
	public void setPoruka(String poruka) {
		this.poruka = poruka;
	}

}
