/*
 * JPA entity for table KASA holding the register's owner OIB, its opening and closing dates, and
 * the date and number of its last receipt. Only the last receipt number and its date are exported,
 * as CSV columns and Gson keys, together with apiVersion. getFileExtension reports
 * TipDatoteke.KAS. equals and hashCode use only those two last-receipt fields, so two registers
 * with the same last receipt compare equal whatever their id or owner.
 */
package hr.taltalix.posm.persistence.data.domain;

import com.google.common.base.MoreObjects;
import com.google.gson.annotations.SerializedName;

import hr.taltalix.posm.persistence.data.service.maticnipodaci.DomainFileExtension;
import hr.taltalix.posm.persistence.data.service.maticnipodaci.TipDatoteke;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jsefa.csv.annotation.CsvDataType;
import org.jsefa.csv.annotation.CsvField;

@Access(AccessType.FIELD)
@Entity
@Table(name = "KASA")
@CsvDataType
public class Kasa implements Serializable, DomainFileExtension {

	public static final String ID = "ID";
	public static final String TEKUCI_DATUM_KASE = "TEKUCI_DATUM_KASE";
	public static final String ZADNJI_RBR = "ZADNJI_RBR";
	public static final String VLASNIK_OIB = "VLASNIK_OIB";
	public static final String DATUM_OTVARANJA = "DATUM_OTVARANJA";
	public static final String DATUM_ZATVARANJA = "DATUM_ZATVARANJA";

	@Id
	@GeneratedValue
	@Column(name = ID, nullable = false)
	private Integer id;

	@Basic
	@Column(name = VLASNIK_OIB, nullable = false)
	private String vlasnikOib;

	@Basic
	@Column(name = DATUM_OTVARANJA, nullable = false)
	private Date datumOtvaranja;

	/**
	 * Nullable, so a register that is still open can have no closing date.
	 */
	@Basic
	@Column(name = DATUM_ZATVARANJA, nullable = true)
	private Date datumZatvaranja;

	/**
	 * The field is stored in column TEKUCI_DATUM_KASE. It is CSV column 2, written as two-digit
	 * day, two-digit month and four-digit year with no separators, and uses JSON key
	 * "datum_zadnjeg_racuna".
	 */
	@Basic
	@Column(name = TEKUCI_DATUM_KASE, nullable = true)
	@SerializedName("datum_zadnjeg_racuna")
	@CsvField(pos = 2, format = "ddMMyyyy")
	private Date datumZadnjegRacuna;

	/**
	 * CSV column 1 and JSON key "zadnji_rbr". The column allows null.
	 */
	@Basic
	@Column(name = ZADNJI_RBR, nullable = true)
	@SerializedName("zadnji_rbr")
	@CsvField(pos = 1)
	private Integer zadnjiRbr;

	/**
	 * apiVersion is CSV column 3. No constructor or setter here assigns it.
	 */
	@NotNull
	@CsvField(pos = 3)
	private String apiVersion;

	public Kasa() {
	}

	/**
	 * Sets only the last receipt number and date. id, owner OIB, the opening date and apiVersion
	 * stay null until set.
	 */
	public Kasa(final Integer zadnjiRbr, final Date datumZadnjegRacuna) {
		super();
		this.zadnjiRbr = zadnjiRbr;
		this.datumZadnjegRacuna = datumZadnjegRacuna;
	}

	public Date getDatumOtvaranja() {
		return datumOtvaranja;
	}

	public void setDatumOtvaranja(final Date datumOtvaranja) {
		this.datumOtvaranja = datumOtvaranja;
	}

	public Date getDatumZatvaranja() {
		return datumZatvaranja;
	}

	public void setDatumZatvaranja(final Date datumZatvaranja) {
		this.datumZatvaranja = datumZatvaranja;
	}

	public Integer getId() {
		return id;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

	public Date getDatumZadnjegRacuna() {
		return datumZadnjegRacuna;
	}

	public void setDatumZadnjegRacuna(final Date datumZadnjegRacuna) {
		this.datumZadnjegRacuna = datumZadnjegRacuna;
	}

	public String getVlasnikOib() {
		return vlasnikOib;
	}

	public void setVlasnikOib(final String vlasnikOib) {
		this.vlasnikOib = vlasnikOib;
	}

	public Integer getZadnjiRbr() {
		return zadnjiRbr;
	}

	public void setZadnjiRbr(final Integer zadnjiRbr) {
		this.zadnjiRbr = zadnjiRbr;
	}

	@Override
	public String getApiVersion() {
		return apiVersion;
	}

	@Override
	public String getFileExtension() {
		return TipDatoteke.KAS.name();
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		final Kasa kasa = (Kasa) o;

		if (!datumZadnjegRacuna.equals(kasa.datumZadnjegRacuna))
			return false;
		if (!zadnjiRbr.equals(kasa.zadnjiRbr))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = datumZadnjegRacuna.hashCode();
		result = 31 * result + zadnjiRbr.hashCode();
		return result;
	}

	@Override
	public String toString() {
		// Leaves out apiVersion.
		return MoreObjects.toStringHelper(this).add("id", id).add("vlasnikOib", vlasnikOib).add("datumOtvaranja", datumOtvaranja).add("datumZatvaranja", datumZatvaranja)
				.add("datumZadnjegRacuna", datumZadnjegRacuna).add("zadnjiRbr", zadnjiRbr).toString();
	}

}
