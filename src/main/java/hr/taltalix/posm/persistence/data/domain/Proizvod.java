/*
 * Plain value object for a product line: name, code, quantity, unit price and line total. The
 * constructor derives the total from the price and quantity. Equality and hashing depend only on
 * sifra.
 */
package hr.taltalix.posm.persistence.data.domain;

import hr.taltalix.posm.persistence.db.util.Money;

public class Proizvod {

	private String naziv;

	private String sifra;

	private Integer kolicina;

	private Money cijena;

	private Money total;

	public Proizvod(final String naziv, final String sifra, final Integer kolicina, final Money cijena) {
		this.naziv = naziv;
		this.sifra = sifra;
		this.kolicina = kolicina;
		this.cijena = cijena;
		// The quantity is wrapped with Money.hrk and multiplied by the price, so price 12.50 with
		// quantity 3 gives 37.50. cijena must be non-null here. Afterwards total changes only
		// through setTotal; setKolicina leaves it as is.
		this.total = cijena.multiply(Money.hrk(kolicina));
	}

	public String getNaziv() {
		return naziv;
	}

	public String getSifra() {
		return sifra;
	}

	public Integer getKolicina() {
		return kolicina;
	}

	public void setKolicina(final Integer kolicina) {
		this.kolicina = kolicina;
	}

	public Money getTotal() {
		return total;
	}

	public void setTotal(final Money total) {
		this.total = total;
	}

	public Money getCijena() {
		return cijena;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final Proizvod proizvod = (Proizvod) o;

		if (!sifra.equals(proizvod.sifra)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		return sifra.hashCode();
	}

}
