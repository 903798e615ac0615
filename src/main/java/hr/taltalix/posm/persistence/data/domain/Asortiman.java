/*
 * JPA entity for table ASORTIMAN describing one assortment item, also mapped as a JSefa CSV record
 * and serialized with Gson. The string constants are the column names used by the @Column
 * mappings. The price and the two tax amounts are stored as BigDecimal, start at zero and are read
 * through getters that wrap them with Money.hrk. getFileExtension reports TipDatoteke.ASO for the
 * DomainFileExtension contract.
 */
package hr.taltalix.posm.persistence.data.domain;

import com.google.common.base.MoreObjects;
import com.google.gson.annotations.SerializedName;

import hr.taltalix.posm.persistence.data.service.maticnipodaci.DomainFileExtension;
import hr.taltalix.posm.persistence.data.service.maticnipodaci.TipDatoteke;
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
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.jsefa.csv.annotation.CsvDataType;
import org.jsefa.csv.annotation.CsvField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Access(AccessType.FIELD)
@Entity
@Table(name = "ASORTIMAN")
@CsvDataType
public class Asortiman implements Serializable, DomainFileExtension {

	public static final String ID = "ID";
	public static final String SIFRA = "SIFRA";
	public static final String MJESTO_TROSKA_ID = "MJESTO_TROSKA_ID";
	public static final String NACIN_POTROSNJE_ID = "NACIN_POTROSNJE_ID";
	public static final String NAZIV = "NAZIV";
	public static final String PPOT = "PPOT";
	public static final String PC = "PC";
	public static final String PDV = "PDV";

	/**
	 * The persistence provider generates this id. The public constructor may set it; the
	 * package-private one leaves it null.
	 */
	@Column(name = ID, nullable = false)
	@GeneratedValue
	@Id
	@NotNull
	private Integer id;

	/**
	 * sifra must be unique in the table and at least two characters long. It is CSV column 1 and
	 * JSON key "sifra".
	 */
	@Basic
	@Column(name = SIFRA, nullable = false, unique = true)
	@NotNull
	@Size(min = 2)
	@CsvField(pos = 1)
	@SerializedName("sifra")
	private String sifra;

	@Basic
	@Column(name = NAZIV, nullable = false)
	@NotNull
	@Size(min = 2)
	@CsvField(pos = 2)
	@SerializedName("naziv")
	private String naziv;

	@Basic
	@Column(name = MJESTO_TROSKA_ID, nullable = false)
	@NotNull
	@CsvField(pos = 6)
	private Integer mjestoTroskaId;

	@Basic
	@Column(name = NACIN_POTROSNJE_ID, nullable = false)
	@NotNull
	@CsvField(pos = 7)
	private Integer nacinPotrosnjeId;

	/**
	 * CSV order is pc 3, ppot 4, pdv 5, which differs from the declaration order. pc uses the JSON
	 * key "cijena".
	 */
	@Basic
	@Column(name = PC, nullable = false)
	@NotNull
	@CsvField(pos = 3)
	@SerializedName("cijena")
	private BigDecimal pc = BigDecimal.ZERO;

	@Basic
	@Column(name = PDV, nullable = false)
	@NotNull
	@CsvField(pos = 5)
	@SerializedName("pdv")
	private BigDecimal pdv = BigDecimal.ZERO;

	@Basic
	@Column(name = PPOT, nullable = false)
	@NotNull
	@CsvField(pos = 4)
	@SerializedName("ppot")
	private BigDecimal ppot = BigDecimal.ZERO;

	/**
	 * apiVersion is CSV column 8. Neither constructor sets it, so objects built through them keep
	 * it null.
	 */
	@NotNull
	@CsvField(pos = 8)
	private String apiVersion;

	public Asortiman() {
	}

	/**
	 * Amounts are passed in the order pc, pdv, ppot. Passing null for any of them replaces the
	 * zero default with null.
	 */
	public Asortiman(final Integer id, final String sifra, final String naziv, final BigDecimal pc, final BigDecimal pdv, final BigDecimal ppot, final Integer mjestoTroskaId,
			final Integer nacinPotrosnjeId) {
		super();
		this.id = id;
		this.sifra = sifra;
		this.naziv = naziv;
		this.pc = pc;
		this.pdv = pdv;
		this.ppot = ppot;
		this.mjestoTroskaId = mjestoTroskaId;
		this.nacinPotrosnjeId = nacinPotrosnjeId;
	}

	/**
	 * This constructor takes the amounts in the order pc, ppot, pdv and leaves id null. Swapping
	 * arguments between the two signatures would silently exchange pdv and ppot.
	 */
	Asortiman(final String sifra, final String naziv, final BigDecimal pc, final BigDecimal ppot, final BigDecimal pdv, final Integer mjestoTroskaId, final Integer nacinPotrosnjeId) {
		super();
		this.sifra = sifra;
		this.naziv = naziv;
		this.pc = pc;
		this.ppot = ppot;
		this.pdv = pdv;
		this.mjestoTroskaId = mjestoTroskaId;
		this.nacinPotrosnjeId = nacinPotrosnjeId;
	}

	public Integer getId() {
		return id;
	}

	public String getSifra() {
		return sifra;
	}

	public String getNaziv() {
		return naziv;
	}

	public Integer getMjestoTroskaId() {
		return mjestoTroskaId;
	}

	public Integer getNacinPotrosnjeId() {
		return nacinPotrosnjeId;
	}

	/**
	 * Each amount getter passes the stored BigDecimal to Money.hrk rather than returning it.
	 */
	public Money getPc() {
		return Money.hrk(this.pc);
	}

	public Money getPdv() {
		return Money.hrk(this.pdv);
	}

	public Money getPpot() {
		return Money.hrk(this.ppot);
	}

	/**
	 * Per-instance logger named from getClass().toString(), which gives "class " followed by the
	 * fully qualified name of the runtime class.
	 */
	protected final Logger logger = LoggerFactory.getLogger(this.getClass().toString());

	@Override
	public String getApiVersion() {
		return apiVersion;
	}

	@Override
	public String getFileExtension() {
		return TipDatoteke.ASO.name();
	}

	@Override
	public String toString() {
		// Prints the raw BigDecimal amounts and apiVersion, and leaves out the logger.
		return MoreObjects.toStringHelper(this).add("id", id).add("sifra", sifra).add("naziv", naziv).add("mjestoTroskaId", mjestoTroskaId).add("nacinPotrosnjeId", nacinPotrosnjeId).add("pc", pc)
				.add("pdv", pdv).add("ppot", ppot).add("apiVersion", apiVersion).toString();
	}

}
