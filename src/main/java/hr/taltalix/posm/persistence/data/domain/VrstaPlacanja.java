/*
 * Payment method, stored in table NACIN_PLACANJA and filled from JSON through Gson key names or
 * from CSV through JSEFA field positions 1 to 8. The static factory builds a fully set instance
 * and rejects any null argument. The public no-argument constructor leaves every field null for
 * the frameworks to fill. getFileExtension tags the record with the VPL file type.
 */
package hr.taltalix.posm.persistence.data.domain;

import static com.google.common.base.MoreObjects.toStringHelper;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import hr.taltalix.posm.gui.main.BooleanTypeAdapter;
import hr.taltalix.posm.persistence.data.domain.csv.DaNeTypeConverter;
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
@Table(name = "NACIN_PLACANJA")
@CsvDataType
public class VrstaPlacanja implements Serializable, DomainFileExtension {

	/**
	 * Column names, shared by the mapping annotations below.
	 */
	public static final String ID = "ID";
	public static final String IS_POTREBNO_FISKALIZIRATI = "IS_POTREBNO_FISKALIZIRATI";
	public static final String IZNOS_LIMIT = "IZNOS_LIMIT";
	public static final String NAZIV = "NAZIV";
	public static final String NAZIV_FISKAL = "NAZIV_FISKAL";
	public static final String SIFRA = "SIFRA";
	public static final String SIFRA_FISKAL = "SIFRA_FISKAL";
	public static final String TECAJ = "TECAJ";

	@Column(name = ID, nullable = false)
	@GeneratedValue
	@Id
	private Integer id;

	/**
	 * Unique across the table and at least 2 characters, like naziv.
	 */
	@SerializedName("vpla_sifra")
	@Basic
	@Column(name = SIFRA, nullable = false, unique = true)
	@NotNull
	@Size(min = 2)
	@CsvField(pos = 1)
	private String sifra;

	@SerializedName("vpla_naziv")
	@Basic
	@Column(name = NAZIV, nullable = false)
	@NotNull
	@Size(min = 2)
	@CsvField(pos = 2)
	private String naziv;

	@SerializedName("vppla_sifra")
	@Basic
	@Column(name = SIFRA_FISKAL, nullable = false)
	@NotNull
	@Size(min = 1)
	@CsvField(pos = 3)
	private String sifraFiskal;

	@SerializedName("vppla_naziv")
	@Basic
	@Column(name = NAZIV_FISKAL, nullable = false)
	@NotNull
	@Size(min = 1)
	@CsvField(pos = 4)
	private String nazivFiskal;

	/**
	 * Conversion differs by source: BooleanTypeAdapter turns the JSON value into a Boolean and
	 * DaNeTypeConverter turns the CSV text into one.
	 */
	@SerializedName("fisk_oznaka")
	@JsonAdapter(BooleanTypeAdapter.class)
	@Basic
	@Column(name = IS_POTREBNO_FISKALIZIRATI, nullable = false)
	@NotNull
	@CsvField(pos = 5, converterType = DaNeTypeConverter.class)
	private Boolean isPotrebnoFiskalizirati;

	/**
	 * Kept as the text that was read, as is tecaj, so the class does no numeric parsing.
	 */
	@SerializedName("max_gotovina")
	@Basic
	@Column(name = IZNOS_LIMIT, nullable = false)
	@NotNull
	@CsvField(pos = 6)
	private String iznosLimit;

	@SerializedName("izn_tecaja")
	@Basic
	@Column(name = TECAJ, nullable = false)
	@NotNull
	@CsvField(pos = 7)
	private String tecaj;

	@NotNull
	@CsvField(pos = 8)
	private String apiVersion;

	/**
	 * Leaves every field null for JPA, Gson or the CSV reader to fill.
	 */
	public VrstaPlacanja() {
	}

	/**
	 * Checks the arguments in order and throws NullPointerException at the first null one; id and
	 * apiVersion stay null.
	 */
	private VrstaPlacanja(
		String sifra,
		String naziv,
		String sifraFiskal,
		String nazivFiskal,
		Boolean isPotrebnoFiskalizirati,
		String iznosLimit,
		String tecaj) {
		this.sifra = checkNotNull(sifra);
		this.naziv = checkNotNull(naziv);
		this.sifraFiskal = checkNotNull(sifraFiskal);
		this.nazivFiskal = checkNotNull(nazivFiskal);
		this.isPotrebnoFiskalizirati = checkNotNull(isPotrebnoFiskalizirati);
		this.iznosLimit = checkNotNull(iznosLimit);
		this.tecaj = checkNotNull(tecaj);
	}

	/**
	 * The only public way to build a filled instance; it forwards to the checking constructor.
	 */
	public static VrstaPlacanja createVrstaPlacanja(
		String sifra,
		String naziv,
		String sifraFiskal,
		String nazivFiskal,
		Boolean isPotrebnoFiskalizirati,
		String iznosLimit,
		String tecaj) {
		return new VrstaPlacanja(
			sifra,
			naziv,
			sifraFiskal,
			nazivFiskal,
			isPotrebnoFiskalizirati,
			iznosLimit,
			tecaj);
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

	public String getSifraFiskal() {
		return sifraFiskal;
	}

	public String getNazivFiskal() {
		return nazivFiskal;
	}

	public Boolean getIsPotrebnoFiskalizirati() {
		return isPotrebnoFiskalizirati;
	}

	public String getIznosLimit() {
		return iznosLimit;
	}

	public String getTecaj() {
		return tecaj;
	}

	@Override
	public String getApiVersion() {
		return apiVersion;
	}

	@Override
	public String getFileExtension() {
		// Returns the enum constant's name, "VPL".
		return TipDatoteke.VPL.name();
	}

	@Override
	public String toString() {
		// Leaves out apiVersion.
		return toStringHelper(this)
				.add("id", id)
				.add("sifra", sifra)
				.add("naziv", naziv)
				.add("sifraFiskal", sifraFiskal)
				.add("nazivFiskal", nazivFiskal)
				.add("isPotrebnoFiskalizirati", isPotrebnoFiskalizirati)
				.add("iznosLimit", iznosLimit)
				.add("tecaj", tecaj)
				.toString();
	}
}
