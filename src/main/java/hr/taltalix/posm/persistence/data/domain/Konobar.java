/*
 * JPA entity for table KONOBAR describing one waiter: a unique code, a full name, a password, an
 * OIB and a name for printing. Apart from id, each field is also a JSefa CSV column and a Gson
 * key. getFileExtension reports TipDatoteke.KON. equals and hashCode use only sifra and oib.
 */
package hr.taltalix.posm.persistence.data.domain;

import com.google.common.base.MoreObjects;
import com.google.gson.annotations.SerializedName;

import hr.taltalix.posm.persistence.data.service.maticnipodaci.DomainFileExtension;
import hr.taltalix.posm.persistence.data.service.maticnipodaci.TipDatoteke;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.jsefa.csv.annotation.CsvDataType;
import org.jsefa.csv.annotation.CsvField;

@Access(AccessType.FIELD)
@Entity
@Table(name = "KONOBAR")
@CsvDataType
public class Konobar implements Serializable, DomainFileExtension {

	public static final String ID = "ID";
	public static final String NAZIV = "NAZIV";
	public static final String SIFRA = "SIFRA";
	public static final String LOZINKA = "LOZINKA";
	public static final String OIB = "OIB";
	public static final String NAZIV_ZA_ISPIS = "NAZIV_ZA_ISPIS";

	@Column(name = ID, nullable = false)
	@GeneratedValue
	@Id
	private Integer id;

	/**
	 * CSV column 2, JSON key "kon_ime_prezime", at least two characters.
	 */
	@Basic
	@Column(name = NAZIV, nullable = false)
	@NotNull
	@Size(min = 2)
	@CsvField(pos = 2)
	@SerializedName("kon_ime_prezime")
	private String naziv;

	/**
	 * The code is unique in the table and comes first in the CSV row, under JSON key "kon_sifra".
	 */
	@Basic
	@Column(name = SIFRA, nullable = false, unique = true)
	@NotNull
	@Size(min = 2)
	@CsvField(pos = 1)
	@SerializedName("kon_sifra")
	private String sifra;

	/**
	 * CSV column 3, JSON key "kon_lozinka". It is kept in the column as given.
	 */
	@Basic
	@Column(name = LOZINKA, nullable = false)
	@NotNull
	@Size(min = 2)
	@CsvField(pos = 3)
	@SerializedName("kon_lozinka")
	private String lozinka;

	/**
	 * The OIB must be at least ten characters. It is CSV column 4 and JSON key "kon_oib".
	 */
	@Basic
	@Column(name = OIB, nullable = false)
	@NotNull
	@Size(min = 10)
	@CsvField(pos = 4)
	@SerializedName("kon_oib")
	private String oib;

	/**
	 * The name used for printing is separate from naziv. It is CSV column 5, JSON key
	 * "gdpr_ime_prezime".
	 */
	@Basic
	@Column(name = NAZIV_ZA_ISPIS, nullable = false)
	@NotNull
	@Size(min = 2)
	@CsvField(pos = 5)
	@SerializedName("gdpr_ime_prezime")
	private String nazivZaIspis;

	/**
	 * apiVersion is CSV column 6. Nothing in this class assigns it.
	 */
	@NotNull
	@CsvField(pos = 6)
	private String apiVersion;

	public Integer getId() {
		return id;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

	public void setNaziv(final String naziv) {
		this.naziv = naziv;
	}

	public String getNaziv() {
		return naziv;
	}

	public String getNazivZaIspis() {
		return nazivZaIspis;
	}

	public void setNazivZaIspis(final String nazivZaIspis) {
		this.nazivZaIspis = nazivZaIspis;
	}

	public void setSifra(final String sifra) {
		this.sifra = sifra;
	}

	public String getSifra() {
		return sifra;
	}

	public void setLozinka(final String lozinka) {
		this.lozinka = lozinka;
	}

	public String getLozinka() {
		return lozinka;
	}

	public void setOib(final String oib) {
		this.oib = oib;
	}

	public String getOib() {
		return oib;
	}

	@Override
	public String getApiVersion() {
		return apiVersion;
	}

	@Override
	public String getFileExtension() {
		return TipDatoteke.KON.name();
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final Konobar konobar = (Konobar) o;

		if (!sifra.equals(konobar.sifra)) {
			return false;
		}
		if (!oib.equals(konobar.oib)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		int result = sifra.hashCode();
		result = 31 * result + oib.hashCode();
		return result;
	}

	@Override
	public String toString() {
		// Leaves out lozinka and apiVersion.
		return MoreObjects.toStringHelper(this).add("id", id).add("naziv", naziv).add("sifra", sifra).add("oib", oib).add("nazivZaIspis", nazivZaIspis).toString();
	}

}
