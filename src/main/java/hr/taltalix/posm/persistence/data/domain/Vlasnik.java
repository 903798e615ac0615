/*
 * Register-owner record, stored in table VLASNIK and filled from JSON, through Gson key names, or
 * from CSV, through JSEFA field positions 1 to 8. Fields are read and written through plain
 * getters and setters. getOib and getApiVersion serve the implemented interfaces. getFileExtension
 * tags the record with the VLA file type.
 */
package hr.taltalix.posm.persistence.data.domain;

import static com.google.common.base.MoreObjects.toStringHelper;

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
import javax.validation.constraints.Size;

import org.jsefa.csv.annotation.CsvDataType;
import org.jsefa.csv.annotation.CsvField;

@Access(AccessType.FIELD)
@Entity
@Table(name = "VLASNIK")
@CsvDataType
public class Vlasnik implements Serializable,
	DomainFileExtension, OibProvider {

	/**
	 * Column names, shared by the mapping annotations below.
	 */
	public static final String ADRESA = "ADRESA";
	public static final String DATUM_OTVARANJA = "DATUM_OTVARANJA";
	public static final String FOOTER = "FOOTER";
	public static final String HEADER = "HEADER";
	public static final String ID = "ID";
	public static final String IS_OTVORENA = "IS_OTVORENA";
	public static final String NAZIV_KASE = "NAZIV_KASE";
	public static final String OIB = "OIB";
	public static final String SIFRA_KASE = "SIFRA_KASE";
	public static final String SIFRA_PP = "SIFRA_PP";
	public static final String U_SUSTAVU_PDV = "U_SUSTAVU_PDV";

	@SerializedName("kase_podnozje")
	@Basic
	@Column(name = FOOTER, nullable = false)
	@NotNull
	@CsvField(pos = 7)
	private String footer;

	@SerializedName("kase_zaglavlje")
	@Basic
	@Column(name = HEADER, nullable = false)
	@NotNull
	@CsvField(pos = 6)
	private String header;

	@Column(name = ID, nullable = false)
	@GeneratedValue
	@Id
	private Integer id;

	@SerializedName("kase_naziv")
	@Basic
	@Column(name = NAZIV_KASE, nullable = false)
	@NotNull
	@Size(min = 2)
	@CsvField(pos = 2)
	private String nazivKase;

	/**
	 * Validation requires at least 10 characters.
	 */
	@SerializedName("oib")
	@Basic
	@Column(name = OIB, nullable = false)
	@NotNull
	@Size(min = 10)
	@CsvField(pos = 5)
	private String oib;

	/**
	 * Unique across the table, so two records with the same register code cannot both be stored.
	 */
	@SerializedName("kase_sifra")
	@Basic
	@Column(name = SIFRA_KASE, nullable = false, unique = true)
	@NotNull
	@Size(min = 2)
	@CsvField(pos = 1)
	private String sifraKase;

	@SerializedName("oj_sifra")
	@Basic
	@Column(name = SIFRA_PP, nullable = false)
	@NotNull
	@Size(min = 1)
	@CsvField(pos = 3)
	private String sifraPP;

	@SerializedName("u_sustavu_pdv")
	@Basic
	@Column(name = U_SUSTAVU_PDV, nullable = false)
	@NotNull
	@CsvField(pos = 4)
	private Boolean sustavPdv;

	/**
	 * Neither field has a JSON key or CSV position, so imports leave them at their defaults: null
	 * for the date and FALSE for isOtvorena.
	 */
	@Basic
	@Column(name = DATUM_OTVARANJA, nullable = true)
	private Date datumOtvaranja;

	@Basic
	@Column(name = IS_OTVORENA, nullable = true)
	private Boolean isOtvorena = Boolean.FALSE;

	@NotNull
	@CsvField(pos = 8)
	private String apiVersion;

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getFooter() {
		return footer;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNazivKase() {
		return nazivKase;
	}

	public void setNazivKase(String nazivKase) {
		this.nazivKase = nazivKase;
	}

	public String getSifraKase() {
		return sifraKase;
	}

	public void setSifraKase(String sifraKase) {
		this.sifraKase = sifraKase;
	}

	@Override
	public String getOib() {
		return oib;
	}

	public void setOib(String oib) {
		this.oib = oib;
	}

	/**
	 * The getter's name differs from the field name and from setSifraPP.
	 */
	public String getSifraPoslovnogProstora() {
		return sifraPP;
	}

	public void setSifraPP(String sifraPP) {
		this.sifraPP = sifraPP;
	}

	public Boolean getSustavPdv() {
		return sustavPdv;
	}

	/**
	 * Boolean.valueOf gives true only for "true" in any letter case; null, "DA" or "1" give false.
	 */
	public void setSustavPdv(String sustavPdv) {
		this.sustavPdv = Boolean.valueOf(sustavPdv);
	}

	public Date getDatumOtvaranja() {
		return datumOtvaranja;
	}

	public void setDatumOtvaranja(Date datumOtvaranja) {
		this.datumOtvaranja = datumOtvaranja;
	}

	public Boolean getOtvorena() {
		return isOtvorena;
	}

	/**
	 * Accepts null even though the field starts as FALSE.
	 */
	public void setOtvorena(Boolean isOtvorena) {
		this.isOtvorena = isOtvorena;
	}

	@Override
	public String getApiVersion() {
		return apiVersion;
	}

	@Override
	public String getFileExtension() {
		return TipDatoteke.VLA.name();
	}

	@Override
	public String toString() {
		// Leaves out header and apiVersion.
		return toStringHelper(this)
				.add("id", id)
				.add("sifraKase", sifraKase)
				.add("nazivKase", nazivKase)
				.add("oib", oib)
				.add("footer", footer)
				.add("sustavPdv", sustavPdv)
				.add("sifraPP", sifraPP)
				.add("isOtvorena", isOtvorena)
				.add("datumOtvaranja", datumOtvaranja)
				.toString();
	}

}
