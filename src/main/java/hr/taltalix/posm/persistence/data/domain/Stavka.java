/*
 * Line item of a sale, stored as a JPA entity in table STAVKA, that keeps a copy of a product's
 * name, code, unit price and two tax rates. izracunajPoreze derives the line total and the two tax
 * amounts contained in it. getCreatePdvPorez and getCreatePpotPorez turn those amounts back into
 * Porez values. The quantity methods and storno change stored values in place, so amounts stay as
 * they were until izracunajPoreze is called again.
 */
package hr.taltalix.posm.persistence.data.domain;

import static com.google.common.base.MoreObjects.toStringHelper;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;
import static hr.taltalix.posm.persistence.db.util.Money.HUNDRED;
import static hr.taltalix.posm.persistence.db.util.Money.hrk;

import hr.taltalix.posm.persistence.data.service.narudzba.porez.AbstractPorez;
import hr.taltalix.posm.persistence.data.service.narudzba.porez.Porez;
import hr.taltalix.posm.persistence.db.util.Money;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Access(AccessType.FIELD)
@Entity
@Table(name = "STAVKA")
public class Stavka implements Serializable {

	/**
	 * Column names, shared by the mapping annotations below so each name is written once.
	 */
	public static final String ID = "ID";
	public static final String IZNOS = "IZNOS";
	public static final String IZNOS_PDV = "IZNOS_PDV";
	public static final String IZNOS_PPOT = "IZNOS_PPOT";
	public static final String KOLICINA = "KOLICINA";
	public static final String MJESTO_TROSKA_ID = "MJESTO_TROSKA_ID";
	public static final String NACIN_POTROSNJE_ID = "NACIN_POTROSNJE_ID";
	public static final String PC = "PC";
	public static final String PROIZVOD_NAZIV = "PROIZVOD_NAZIV";
	public static final String PROIZVOD_SIFRA = "PROIZVOD_SIFRA";
	public static final String RACUN = "RACUN";
	public static final String RACUN_ID = "RACUN_ID";
	public static final String RBR = "RBR";
	public static final String STOPA_PDV = "STOPA_PDV";
	public static final String STOPA_PPOT = "STOPA_PPOT";

	@Column(name = ID, nullable = false)
	@GeneratedValue
	@Id
	private Integer id;

	/**
	 * Gross line amount, pc times kolicina, with both taxes included in it.
	 */
	@Basic
	@Column(name = IZNOS, nullable = false)
	@NotNull
	private BigDecimal iznos;

	/**
	 * Tax amounts extracted from iznos by izracunajPoreze, not added on top of it.
	 */
	@Basic
	@Column(name = IZNOS_PDV, nullable = false)
	@NotNull
	private BigDecimal iznosPdv;

	@Basic
	@Column(name = IZNOS_PPOT, nullable = false)
	@NotNull
	private BigDecimal iznosPpot;

	@JoinColumn(name = RACUN_ID, referencedColumnName = "ID", nullable = false)
	@ManyToOne
	@NotNull
	private Racun racun;

	protected final Logger logger = LoggerFactory
			.getLogger(getClass().toString());

	/**
	 * Set to 1 by the public constructor; povecajKolicinu, smanjiKolicinu and storno change it
	 * without touching the amounts.
	 */
	@Basic
	@Column(name = KOLICINA, nullable = false)
	@Min(1)
	@NotNull
	private Integer kolicina;

	@Basic
	@Column(name = MJESTO_TROSKA_ID, nullable = false)
	@NotNull
	private Integer mjestoTroskaId;

	@Basic
	@Column(name = NACIN_POTROSNJE_ID, nullable = false)
	@NotNull
	private Integer nacinPotrosnjeId;

	/**
	 * Stays 0 until setRbr is called.
	 */
	@Basic
	@Column(name = RBR, nullable = false)
	@Min(1)
	@NotNull
	private Integer rbr;

	@Basic
	@Column(name = PROIZVOD_NAZIV, nullable = false)
	@NotNull
	@Size(min = 2)
	private String proizvodNaziv;

	@Basic
	@Column(name = PROIZVOD_SIFRA, nullable = false)
	@NotNull
	@Size(min = 2)
	private String proizvodSifra;

	@Basic
	@Column(name = PC, nullable = false)
	@NotNull
	private BigDecimal pc;

	/**
	 * Rates are percentages: izracunajPoreze divides by 100 plus both rates.
	 */
	@Basic
	@Column(name = STOPA_PDV, nullable = false)
	@NotNull
	private BigDecimal stopaPdv;

	@Basic
	@Column(name = STOPA_PPOT, nullable = false)
	@NotNull
	private BigDecimal stopaPpot;

	/**
	 * No-argument constructor for JPA; the chained assignment boxes 0 into all four Integer fields
	 * so none starts as null.
	 */
	Stavka() {
		super();
		this.kolicina = this.mjestoTroskaId = this.nacinPotrosnjeId = this.rbr = 0;
	}

	/**
	 * Takes each value from asortiman when the line is built and keeps no reference to it.
	 */
	public Stavka(Asortiman asortiman) {
		this.kolicina = this.mjestoTroskaId = this.nacinPotrosnjeId = this.rbr = 0;

		// Throws NullPointerException with this message; the zeroing line above has already run.
		checkNotNull(asortiman, "Asortiman je NULL.");

		this.kolicina = 1;
		this.proizvodNaziv = asortiman.getNaziv();
		this.proizvodSifra = asortiman.getSifra();
		this.mjestoTroskaId = asortiman.getMjestoTroskaId();
		this.nacinPotrosnjeId = asortiman.getNacinPotrosnjeId();
		this.pc = asortiman.getPc().getAmount();
		this.stopaPdv = asortiman.getPdv().getAmount();
		this.stopaPpot = asortiman.getPpot().getAmount();

		// Must run last, because it reads kolicina, pc and both rates set just above.
		izracunajPoreze();
	}

	public Integer getId() {
		return id;
	}

	public String getProizvodNaziv() {
		return proizvodNaziv;
	}

	public String getProizvodSifra() {
		return proizvodSifra;
	}

	public Integer getKolicina() {
		return kolicina;
	}

	public Integer getMjestoTroskaId() {
		return mjestoTroskaId;
	}

	public Integer getNacinPotrosnjeId() {
		return nacinPotrosnjeId;
	}

	/**
	 * The amount is stored as a plain BigDecimal and wrapped by hrk on each read, including the
	 * rates below.
	 */
	public Money getPc() {
		return hrk(pc);
	}

	public Money getStopaPdv() {
		return hrk(stopaPdv);
	}

	public Money getStopaPpot() {
		return hrk(stopaPpot);
	}

	public Money getIznos() {
		return hrk(iznos);
	}

	public Money getIznosPdv() {
		return hrk(iznosPdv);
	}

	public Money getIznosPpot() {
		return hrk(iznosPpot);
	}

	public Integer getRbr() {
		return rbr;
	}

	public Racun getRacun() {
		return racun;
	}

	/**
	 * Treats the price as tax-inclusive. Each tax is iznos × rate / (100 + PDV rate + PPOT rate).
	 * Example: pc 10, kolicina 2, PDV 25, PPOT 3 gives iznos 20 and a divisor of 128.
	 */
	public void izracunajPoreze() {
		Money kol = hrk(kolicina);
		Money pc = hrk(this.pc);
		Money pdv = hrk(stopaPdv);
		Money ppot = hrk(stopaPpot);
		iznos = pc.multiply(kol).getAmount();

		Money divisor = HUNDRED.add(pdv).add(ppot);

		// With the numbers above, PPOT is 20 × 3 / 128 = 0.46875 and PDV is 20 × 25 / 128 =
		// 3.90625, before any rounding Money applies.
		iznosPpot = hrk(iznos).multiply(ppot).divide(divisor).getAmount();
		iznosPdv = hrk(iznos).multiply(pdv).divide(divisor).getAmount();
	}

	/*
	 * Naziv i šifra proizvoda su dovoljni za definiranu jedinstvenost
	 * logičkog ključa.
	 */
	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object == this) {
			result = true;
		} else if (object != null && object.getClass() == Stavka.class) {
			final Stavka that = (Stavka) object;
			// Requires the exact class Stavka, so no subclass instance is ever equal; a null name
			// or code matches only a null.
			result = (this.proizvodNaziv != null ? proizvodNaziv
					.equals(that.proizvodNaziv) : that.proizvodNaziv == null)
					&& (this.proizvodSifra != null ? proizvodSifra
							.equals(that.proizvodSifra) : that.proizvodSifra == null);
		}

		return result;
	}

	@Override
	public int hashCode() {
		int result;
		// Built from the same two fields as equals, with null counted as 0, so equal lines hash
		// alike.
		result = proizvodNaziv != null ? proizvodNaziv.hashCode() : 0;
		result = 31 * result
				+ (proizvodSifra != null ? proizvodSifra.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return toStringHelper(this)
				.add("id", id)
				.add("proizvodNaziv", proizvodNaziv)
				.add("proizvodSifra", proizvodSifra)
				.add("kolicina", kolicina)
				.add("mjestoTroskaId", mjestoTroskaId)
				.add("nacinPotrosnjeId", nacinPotrosnjeId)
				.add("pc", pc)
				.add("stopaPdv", stopaPdv)
				.add("stopaPpot", stopaPpot)
				.add("iznos", iznos)
				.add("iznosPdv", iznosPdv)
				.add("iznosPpot", iznosPpot)
				.add("rbr", rbr)
				.toString();
	}

	/**
	 * Does not recompute iznos or the taxes; call izracunajPoreze afterwards.
	 */
	public void povecajKolicinu() {
		kolicina = kolicina + 1;
	}

	/**
	 * Has no lower bound: from 1 it goes to 0 and then below.
	 */
	public void smanjiKolicinu() {
		kolicina = kolicina - 1;
	}

	public void setRbr(Integer rbr) {
		this.rbr = checkNotNull(rbr);
	}

	public void setRacun(Racun racun) {
		this.racun = checkNotNull(racun);
	}

	/**
	 * The amounts are made negative whatever their sign, so a second call leaves them negative,
	 * while kolicina flips sign on every call.
	 */
	public void storno() {
		this.iznosPdv = this.iznosPdv.abs().negate();
		this.iznosPpot = this.iznosPpot.abs().negate();
		this.iznos = this.iznos.abs().negate();
		this.kolicina = -this.kolicina;
	}

	/**
	 * Throws IllegalStateException if a field it reads is null. The base is the net amount: 20 −
	 * 3.90625 − 0.46875 = 15.625 in the example above.
	 */
	public Porez<Money> getCreatePpotPorez() {
		checkState(
				stopaPpot != null && iznos != null && iznosPdv != null
						&& iznosPpot != null, "PPOT invalid STATE.");

		Money rate = getStopaPpot();
		Money ppot = getIznosPpot();
		Money base = getIznos().subtract(getIznosPdv()).subtract(ppot);

		return AbstractPorez.createPpot(rate, base, ppot);
	}

	/**
	 * Same guard and net base as the PPOT method, but paired with the PDV rate and amount.
	 */
	public Porez<Money> getCreatePdvPorez() {
		checkState(
				stopaPdv != null && iznos != null && iznosPdv != null
						&& iznosPpot != null, "PDV invalid STATE.");

		Money rate = getStopaPdv();
		Money pdv = getIznosPdv();
		Money base = getIznos().subtract(pdv).subtract(getIznosPpot());

		return AbstractPorez.createPdv(rate, base, pdv);
	}
}
