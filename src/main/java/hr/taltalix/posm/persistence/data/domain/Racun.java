/*
 * Models a persisted receipt that keeps its line items, running totals and grouped tax lists in
 * step, blocks item changes once it is marked paid, and builds the text used for the protective
 * code and the QR content. Items enter through dodajStavku and izbrisiStavku, and both end in
 * izracunajTotaleRacuna, which sums the items and regroups taxes through createListPdv and
 * createListPpot. Owner, waiter and payment type are copied into flat columns by their setters, so
 * after loading only those columns carry the data. Printing goes through a swappable strategy
 * chosen by setToStringStrategy, and storniraj turns the given receipt in place into a negated
 * cancellation.
 */
package hr.taltalix.posm.persistence.data.domain;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import hr.taltalix.posm.persistence.data.domain.display.DefaultRacunToStringStrategy;
import hr.taltalix.posm.persistence.data.domain.display.FiskalniRacunToStringStrategy;
import hr.taltalix.posm.persistence.data.domain.display.RacunToStringStrategy;
import hr.taltalix.posm.persistence.data.domain.display.RefiskalniRacunToStringStrategy;
import hr.taltalix.posm.persistence.data.service.narudzba.exception.PotrebnaNaplataRacunaException;
import hr.taltalix.posm.persistence.data.service.narudzba.exception.PromjenaNaplacenogRacunaException;
import hr.taltalix.posm.persistence.data.service.narudzba.exception.PromjenaStorniranogRacunaException;
import hr.taltalix.posm.persistence.data.service.narudzba.porez.AbstractPorez;
import hr.taltalix.posm.persistence.data.service.narudzba.porez.Porez;
import hr.taltalix.posm.persistence.db.util.Money;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Field access means JPA reads and writes the fields directly, so getters that wrap values in
 * Money do not affect what is stored.
 */
@Access(value = AccessType.FIELD)
@Entity(name = "Racun")
@Table(name = "RACUN", uniqueConstraints = { @UniqueConstraint(columnNames = { Racun.REDNI_BROJ_RACUNA, Racun.GODINA }) })
public class Racun implements Serializable, Comparable<Racun> {

	protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

	// Column names used by queries; REDNI_BROJ_RACUNA and GODINA also form the unique constraint,
	// so a receipt number may repeat only across different years.
	public static final String BROJ_DUPLIKATA = "BROJ_DUPLIKATA";
	public static final String DATUM_RACUNA = "DATUM_RACUNA";
	public static final String GODINA = "GODINA";
	public static final String ID = "ID";
	public static final String JIR = "JIR";
	public static final String MJESTO_TROSKA_ID = "MJESTO_TROSKA_ID";
	public static final String NACIN_POTROSNJE_ID = "NACIN_POTROSNJE_ID";
	public static final String NAZIV_KONOBARA = "NAZIV_KONOBARA";
	public static final String NAZIV_KONOBARA_ZA_ISPIS = "NAZIV_KONOBARA_ZA_ISPIS";
	public static final String NAZIV_VRSTE_NAPLATE = "NAZIV_VRSTE_NAPLATE";
	public static final String OIB_KONOBARA = "OIB_KONOBARA";
	public static final String OIB_VLASNIKA = "OIB_VLASNIKA";
	public static final String OZNAKA_FISKALIZIRAN = "OZNAKA_FISKALIZIRAN";
	public static final String OZNAKA_NAPLATE = "OZNAKA_NAPLATE";
	public static final String OZNAKA_POSLOVNOG_PROSTORA = "OZNAKA_POSLOVNOG_PROSTORA";
	public static final String OZNAKA_STORNO = "OZNAKA_STORNO";
	public static final String REDNI_BROJ_RACUNA = "REDNI_BROJ_RACUNA";
	public static final String SIFRA_KASE = "SIFRA_KASE";
	public static final String SIFRA_KONOBARA = "SIFRA_KONOBARA";
	public static final String SIFRA_VRSTE_PLACANJA = "SIFRA_VRSTE_PLACANJA";
	public static final String STAVKE = "STAVKE";
	public static final String STORNO_RACUN_GODINA = "STORNO_RACUN_GODINA";
	public static final String STORNO_RACUN_ID = "STORNO_RACUN_ID";
	public static final String STORNO_REDNI_BROJ_RACUNA = "STORNO_REDNI_BROJ_RACUNA";
	public static final String TECAJ = "TECAJ";
	public static final String TOTAL = "TOTAL";
	public static final String TOTAL_PDV = "TOTAL_PDV";
	public static final String TOTAL_PPOT = "TOTAL_PPOT";
	public static final String VRSTA_NAPLATE = "VRSTA_NAPLATE";
	public static final String VRSTA_RACUNA = "VRSTA_RACUNA";
	public static final String ZASTITNI_KOD = "ZASTITNI_KOD";

	@Id
	@Column(name = "ID", nullable = false)
	@GeneratedValue
	private Integer id;

	@Basic
	@Column(name = "GODINA", nullable = false)
	private Integer godina;

	@Basic
	@Column(name = "REDNI_BROJ_RACUNA", nullable = false)
	private Long redniBrojRacuna;

	@Basic
	@Column(name = "STORNO_RACUN_ID", nullable = true)
	private Integer stornoRacunId;

	// The column is non-null, so -1 marks that no cancelled receipt is referenced until storniraj
	// copies the original number and year in.
	@Basic
	@Column(name = "STORNO_REDNI_BROJ_RACUNA", nullable = false)
	private Long stornoRedniBrojRacuna = -1L;

	@Basic
	@Column(name = "STORNO_RACUN_GODINA", nullable = false)
	private Integer stornoRacunGodina = -1;

	@Basic
	@Column(name = "OZNAKA_POSLOVNOG_PROSTORA", nullable = false)
	private String oznakaPoslovnogProstora;

	@Basic
	@Column(name = "OIB_VLASNIKA", nullable = false)
	private String oibVlasnika;

	@Basic
	@Column(name = "OIB_KONOBARA", nullable = false)
	private String oibKonobara;

	@Basic
	@Column(name = "DATUM_RACUNA", nullable = false)
	private Date datumRacuna;

	@Basic
	@Column(name = "SIFRA_KASE", nullable = false)
	private String sifraKase;

	// Stored as a plain BigDecimal; getTotal and the other total getters wrap it in Money.hrk on
	// each call.
	@Basic
	@Column(name = "TOTAL", nullable = false)
	private BigDecimal total;

	// Kept as text and parsed with new BigDecimal in getTotalHrk and getFormattedTecaj, so a
	// non-numeric value throws NumberFormatException and a value not yet set by setVrstaPlacanja
	// throws NullPointerException.
	@Basic
	@Column(name = "TECAJ", nullable = false)
	private String tecaj;

	@Basic
	@Column(name = "TOTAL_PDV", nullable = false)
	private BigDecimal totalPdv;

	@Basic
	@Column(name = "TOTAL_PPOT", nullable = false)
	private BigDecimal totalPpot;

	@Basic
	@Column(name = "SIFRA_VRSTE_PLACANJA", nullable = false)
	private String sifraVrstePlacanja;

	@Basic
	@Column(name = "VRSTA_NAPLATE", nullable = false)
	private String vrstaNaplate;

	@Basic
	@Column(name = "NAZIV_VRSTE_NAPLATE", nullable = false)
	private String nazivVrsteNaplate;

	@Basic
	@Column(name = "ZASTITNI_KOD", nullable = true, unique = true)
	@NotNull
	private String zastitniKod;

	@Basic
	@Column(name = "JIR", nullable = true, unique = true)
	private String jir;

	// Items are loaded eagerly and every operation cascades, so saving or removing the receipt
	// does the same to its items.
	@OneToOne(cascade = { javax.persistence.CascadeType.ALL }, fetch = FetchType.EAGER, mappedBy = "RACUN_ID")
	private Collection<Stavka> stavke;

	@Basic
	@Column(name = "MJESTO_TROSKA_ID", nullable = false)
	private Integer mjestoTroskaId;

	@Basic
	@Column(name = "NACIN_POTROSNJE_ID", nullable = false)
	private Integer nacinPotrosnjeId;

	// Starts as OBICAN and is overwritten with STORNO by storniraj or with DUPLIKAT by
	// inkrementirajBrojDuplikata.
	@Basic
	@Column(name = "VRSTA_RACUNA", nullable = true)
	private String vrstaRacuna = VrstaRacuna.OBICAN.name();

	@Basic
	@Column(name = "SIFRA_KONOBARA", nullable = false)
	private String sifraKonobara;

	@Basic
	@Column(name = "NAZIV_KONOBARA", nullable = false)
	private String nazivKonobara;

	@Basic
	@Column(name = "NAZIV_KONOBARA_ZA_ISPIS", nullable = false)
	private String nazivKonobaraZaIspis;

	@Basic
	@Column(name = "BROJ_DUPLIKATA", nullable = false)
	private Integer brojDuplikata = 0;

	// Once true, dodajStavku and izbrisiStavku throw, and storniraj requires it to be true.
	@Basic
	@Column(name = "OZNAKA_NAPLATE", nullable = false)
	private Boolean isNaplacen = Boolean.FALSE;

	@Basic
	@Column(name = "OZNAKA_STORNO", nullable = false)
	private Boolean isStorno = Boolean.FALSE;

	@Basic
	@Column(name = "OZNAKA_FISKALIZIRAN", nullable = false)
	private Boolean isFiskaliziran = Boolean.FALSE;

	// Transient references are only filled by the setters; after loading from the database they
	// are null and the copied columns hold the values.
	@Transient
	private Konobar konobar;

	@Transient
	private VrstaPlacanja vrstaPlacanja;

	@Transient
	private Vlasnik vlasnik;

	// Rebuilt from the items by createListPdv, so edits made to this list are lost on the next
	// recalculation.
	@Transient
	private List<Porez<Money>> pdvPorezi = Lists.newArrayList();

	@Transient
	private List<Porez<Money>> ppotPorezi = Lists.newArrayList();

	@Transient
	private String qrCode;

	// Prefix of the QR payload assembled in createQRCode.
	private static final String QR_URL = "https://porezna.gov.hr/rn?";

	/*
	 * Default konstruktor potreban za JPA rad. Koristi se pri povratku racuna
	 * iz baze podataka.
	 */
	Racun() {
		stavke = Lists.newArrayList();
		pdvPorezi = Lists.newArrayList();
		ppotPorezi = Lists.newArrayList();
		// Set to the current time here; for a loaded receipt JPA then writes the stored date over
		// it.
		datumRacuna = new Date();
	}

	// Payment type is not set here, so tecaj and the payment columns stay null until
	// setVrstaPlacanja or postaviObaveznePodatke runs.
	public Racun(final Vlasnik vlasnik, final Konobar konobar) {
		stavke = Lists.newArrayList();
		pdvPorezi = Lists.newArrayList();
		ppotPorezi = Lists.newArrayList();
		datumRacuna = new Date();
		setVlasnik(vlasnik);
		setKonobar(konobar);
	}

	public enum VrstaRacuna {
		STORNO, DUPLIKAT, OBICAN;
	}

	public Integer getId() {
		return id;
	}

	public String getVrstaRacuna() {
		return vrstaRacuna;
	}

	public Integer getStornoRacunId() {
		return stornoRacunId;
	}

	public Long getStornoRedniBrojRacuna() {
		return stornoRedniBrojRacuna;
	}

	public Integer getStornoRacunGodina() {
		return stornoRacunGodina;
	}

	public Integer getGodina() {
		return godina;
	}

	public String getOznakaPoslovnogProstora() {
		return oznakaPoslovnogProstora;
	}

	public String getOibVlasnika() {
		return oibVlasnika;
	}

	public String getOibKonobara() {
		return oibKonobara;
	}

	public Date getDatumRacuna() {
		return datumRacuna;
	}

	public String getSifraKase() {
		return sifraKase;
	}

	public Long getRedniBrojRacuna() {
		return redniBrojRacuna;
	}

	public Money getTotal() {
		return Money.hrk(total);
	}

	public Money getTotalHrk() {
		// Converts with the stored rate and rounds half up to two decimals: total 10.00 with rate
		// "7.53450" gives 75.345, shown as 75.35.
		BigDecimal tec = new BigDecimal(tecaj);
		return Money.hrk(total.multiply(tec).setScale(2, RoundingMode.HALF_UP));
	}

	public String getTecaj() {
		return tecaj;
	}

	public String getFormattedTecaj() {
		BigDecimal tec = new BigDecimal(tecaj);
		// Always shows five decimals with grouping, so "7.5345" becomes "7.53450"; the separators
		// follow the default locale.
		return new DecimalFormat("#,###.00000").format(tec);
	}

	public Money getTotalPdv() {
		return Money.hrk(totalPdv);
	}

	public Money getTotalPpot() {
		return Money.hrk(totalPpot);
	}

	public Boolean getIsNaplacen() {
		return isNaplacen;
	}

	public Boolean getIsStorno() {
		return isStorno;
	}

	public String getJir() {
		return jir;
	}

	public String getZastitniKod() {
		return zastitniKod;
	}

	public String getQrCode() {
		return qrCode;
	}

	public String getVrstaNaplate() {
		return vrstaNaplate;
	}

	public String getNazivVrsteNaplate() {
		return nazivVrsteNaplate;
	}

	public Integer getMjestoTroskaId() {
		return mjestoTroskaId;
	}

	public Integer getNacinPotrosnjeId() {
		return nacinPotrosnjeId;
	}

	public String getSifraVrstePlacanja() {
		return sifraVrstePlacanja;
	}

	public String getNazivKonobara() {
		return nazivKonobara;
	}

	public String getNazivKonobaraZaIspis() {
		return nazivKonobaraZaIspis;
	}

	public String getSifraKonobara() {
		return sifraKonobara;
	}

	public Integer getBrojDuplikata() {
		return brojDuplikata;
	}

	public Vlasnik getVlasnik() {
		return vlasnik;
	}

	public Boolean getIsFiskaliziran() {
		return isFiskaliziran;
	}

	public List<Porez<Money>> getPdvPorezi() {
		return pdvPorezi;
	}

	public List<Porez<Money>> getPpotPorezi() {
		return ppotPorezi;
	}

	public List<Stavka> getStavke() {
		// Returns a fresh copy, so callers changing the list do not change the receipt, and a null
		// field yields an empty list.
		if (!Optional.fromNullable(stavke).isPresent()) {
			return Lists.newArrayList();
		}
		return Lists.newArrayList(stavke);
	}

	public void dodajStavku(final Stavka stavka) {
		if (isNaplacen) {
			throw new PromjenaNaplacenogRacunaException();
		}
		final List<Stavka> list = Lists.newArrayList(getStavke());
		// Matching uses Stavka.equals; on a match the stored item's quantity grows and the passed
		// object is discarded apart from the two ids read below.
		if (list.contains(stavka)) {
			final Stavka s = list.get(list.indexOf(stavka));
			s.povecajKolicinu();
			s.izracunajPoreze();
		} else {
			// rbr follows the last item's, so numbering starts at 0 and no number is used twice.
			stavka.setRbr(list.isEmpty() ? 0 : list.get(list.size() - 1).getRbr() + 1);
			list.add(stavka);
		}
		// Cost place and consumption mode follow the most recently added item, overwriting earlier
		// values.
		mjestoTroskaId = stavka.getMjestoTroskaId();
		nacinPotrosnjeId = stavka.getNacinPotrosnjeId();
		stavke = list;
		// Totals and tax lists must be rebuilt after every item change, or the stored totals would
		// disagree with the items.
		izracunajTotaleRacuna();
	}

	public void izbrisiStavku(final Stavka stavka) {
		if (isNaplacen) {
			throw new PromjenaNaplacenogRacunaException();
		}
		// Removing one unit at a time: an absent item leaves the list unchanged, but the ids below
		// are still taken from it and totals recomputed.
		final List<Stavka> list = Lists.newArrayList(getStavke());
		if (list.contains(stavka)) {
			final Stavka s = list.get(list.indexOf(stavka));
			s.smanjiKolicinu();
			// intValue truncates, so a remaining quantity of 0.5 counts as 0 and the item is
			// removed.
			if (s.getKolicina().intValue() < 1) {
				list.remove(s);
			} else {
				s.izracunajPoreze();
			}
		}
		mjestoTroskaId = stavka.getMjestoTroskaId();
		nacinPotrosnjeId = stavka.getNacinPotrosnjeId();
		stavke = list;
		izracunajTotaleRacuna();
	}

	public void izracunajTotaleRacuna() {
		// The block applies only when the receipt is paid and a JIR is present, so a paid receipt
		// without JIR can still be recalculated.
		if (isNaplacen && !Strings.isNullOrEmpty(jir)) {
			throw new PromjenaNaplacenogRacunaException();
		}
		// Starting from zero means an empty item list gives totals of 0 rather than null.
		Money total = Money.ZERO;
		Money totalPdv = Money.ZERO;
		Money totalPpot = Money.ZERO;
		for (final Stavka stavka : stavke) {
			totalPdv = totalPdv.add(stavka.getIznosPdv());
			totalPpot = totalPpot.add(stavka.getIznosPpot());
			total = total.add(stavka.getIznos());
		}
		this.total = total.getAmount();
		this.totalPdv = totalPdv.getAmount();
		this.totalPpot = totalPpot.getAmount();
		createListPdv();
		createListPpot();
	}

	// Rebuilds only the tax lists, leaving totals untouched and skipping the paid check.
	public void izracunajPoreze() {
		createListPdv();
		createListPpot();
	}

	/*
	 * Formatirani ispis racuna koji se koristi pri ispisi racuna na printer.
	 */
	@Override
	public String toString() {
		// Output depends on the strategy last set; a new receipt uses
		// DefaultRacunToStringStrategy.
		return racunToStringStrategy.racunToString(this);
	}

	public void setRedniBrojRacuna(final Long rbr) {
		this.redniBrojRacuna = checkNotNull(rbr, "RBR je NULL.");
	}

	// No null check here, but equals and hashCode dereference godina, so it must be set before the
	// receipt goes into sets or maps.
	public void setGodina(final Integer godina) {
		this.godina = godina;
	}

	// Each missing value throws NullPointerException with its own message; fields assigned before
	// the failing check keep their new values.
	private void setKonobar(final Konobar konobar) {
		this.konobar = checkNotNull(konobar, "Konobar je NULL.");
		this.sifraKonobara = checkNotNull(konobar.getSifra(), "Šifra konobara NULL.");
		this.nazivKonobara = checkNotNull(konobar.getNaziv(), "Naziv konobara NULL.");
		this.nazivKonobaraZaIspis = checkNotNull(konobar.getNazivZaIspis(), "Naziv konobara za ispis NULL.");
		this.oibKonobara = checkNotNull(konobar.getOib(), "OIB konobara NULL.");
	}

	private void setVlasnik(final Vlasnik vlasnik) {
		this.vlasnik = checkNotNull(vlasnik, "Vlasnik je NULL.");
		this.sifraKase = checkNotNull(vlasnik.getSifraKase(), "Šifra kase je NULL.");
		this.oibVlasnika = checkNotNull(vlasnik.getOib(), "OIB vlasnika je NULL.");
		this.oznakaPoslovnogProstora = checkNotNull(vlasnik.getSifraPoslovnogProstora(), "OznakaPP je NULL.");
	}

	public void setVrstaPlacanja(final VrstaPlacanja vrstaPlacanja) {
		this.vrstaPlacanja = checkNotNull(vrstaPlacanja, "Vrsta plaćanja je NULL.");
		this.sifraVrstePlacanja = checkNotNull(vrstaPlacanja.getSifra(), "Šifra vrsta plaćanja je NULL.");
		// vrstaNaplate takes the fiscal code of the payment type while sifraVrstePlacanja takes
		// its ordinary code.
		this.vrstaNaplate = checkNotNull(vrstaPlacanja.getSifraFiskal(), "Šifra fiskal je NULL.");
		this.nazivVrsteNaplate = checkNotNull(vrstaPlacanja.getNaziv(), "Naziv vrste plaćanja je NULL.");
		this.tecaj = checkNotNull(vrstaPlacanja.getTecaj(), "Tečaj je NULL.");
	}

	public void postaviQrCode() {
		// jir or zastitniKod, total and datumRacuna must be set before this runs, since
		// createQRCode reads them.
		this.qrCode = "<qr>" + createQRCode() + "</qr>";
	}

	private String createQRCode() {
		final StringBuilder b = new StringBuilder();
		// A JIR takes precedence; without one the protective code is used, so with jir "abc" the
		// payload starts with "jir=abc".
		if (jir == null) {
			b.append("zki=");
			b.append(zastitniKod);
		} else {
			b.append("jir=");
			b.append(jir);
		}
		// datv is rendered as yyyyMMdd_HHmm and izn as the total in cents without decimals: total
		// 12.34 gives 1234, and a cancelled total of -12.34 gives -1234.
		return String.format(QR_URL + "%1$s&datv=%2$tY%2$tm%2$td_%2$tH%2$tM&izn=%3$.0f", b.toString(),
				datumRacuna, total.multiply(BigDecimal.valueOf(100)));
	}

	// Payment type is set first, then waiter, then owner; a null in any of them throws and leaves
	// the later ones unset.
	public void postaviObaveznePodatke(final Vlasnik vlasnik, final Konobar konobar, final VrstaPlacanja vp) {
		setVrstaPlacanja(vp);
		setKonobar(konobar);
		setVlasnik(vlasnik);
	}

	// Mutates and returns the same object rather than a copy, so every reference to the original
	// now sees the cancellation; it must be paid and not already cancelled.
	public static Racun storniraj(final Racun racun) {
		checkNotNull(racun, "RAČUN je NULL.");
		if (!racun.isNaplacen) {
			throw new PotrebnaNaplataRacunaException();
		}
		if (Boolean.TRUE.equals(racun.isStorno)) {
			throw new PromjenaStorniranogRacunaException();
		}
		// The original id is kept in stornoRacunId before id is replaced by -1.
		racun.stornoRacunId = racun.id;
		racun.id = -1;
		racun.brojDuplikata = 0;
		// Tax lists are built from the items before the items are reversed; the entries are
		// reversed one by one further down.
		racun.createListPdv();
		racun.createListPpot();
		// abs().negate() makes each total negative whatever its sign: 50.00 becomes -50.00 and
		// -50.00 stays -50.00.
		racun.total = racun.total.abs().negate();
		racun.totalPdv = racun.totalPdv.abs().negate();
		racun.totalPpot = racun.totalPpot.abs().negate();
		racun.datumRacuna = new Date();
		// Clearing paid, fiscal state and JIR lets the cancellation be charged and fiscalized
		// again without the guard in izracunajTotaleRacuna blocking it; zastitniKod is kept.
		racun.isNaplacen = Boolean.FALSE;
		racun.isFiskaliziran = Boolean.FALSE;
		racun.jir = null;
		final List<Stavka> list = Lists.newArrayList();
		for (final Stavka stavka : racun.stavke) {
			stavka.storno();
			list.add(stavka);
		}
		racun.stavke = list;
		racun.vrstaRacuna = VrstaRacuna.STORNO.name();
		for (final Porez<Money> porez : racun.pdvPorezi) {
			porez.storno();
		}
		for (final Porez<Money> porez : racun.ppotPorezi) {
			porez.storno();
		}
		// Original number and year are stored for reference; redniBrojRacuna and godina themselves
		// are not changed here.
		racun.stornoRedniBrojRacuna = racun.redniBrojRacuna;
		racun.stornoRacunGodina = racun.godina;
		racun.isStorno = true;
		return racun;
	}

	// Sums totals per payment name: two receipts of 10 and 5 under one name and one of 20 under
	// another give 15 and 20; an empty list gives an empty map.
	public static Map<String, Money> createNaplataMap(final List<Racun> racuni) {
		final Map<String, Money> naplaceniRacuni = Maps.newHashMap();
		for (final Racun r : racuni) {
			final String nazivVrsteNaplate = r.getNazivVrsteNaplate();
			if (naplaceniRacuni.containsKey(nazivVrsteNaplate)) {
				naplaceniRacuni.put(nazivVrsteNaplate, naplaceniRacuni.get(nazivVrsteNaplate).add(r.getTotal()));
			} else {
				naplaceniRacuni.put(nazivVrsteNaplate, r.getTotal());
			}
		}
		return naplaceniRacuni;
	}

	public void storniran() {
		// Only sets the flag; items, totals and other fields stay as they are.
		isStorno = true;
	}

	public void inkrementirajBrojDuplikata() {
		vrstaRacuna = VrstaRacuna.DUPLIKAT.name();
		// A null count is treated as 0, so null becomes 1 and 2 becomes 3.
		brojDuplikata = Optional.fromNullable(brojDuplikata).or(0) + 1;
	}

	// Concatenates owner OIB, date and time, receipt number, premises mark, register code and
	// total with no separators; changing the order or any format changes the protective code built
	// from these bytes.
	public byte[] createZKImedjurezultat() {
		final StringBuilder b = new StringBuilder();
		b.append(oibVlasnika);
		// formatDate gives dd.MM.yyyy'T'HH:mm:ss, and the substring step swaps the T for a space.
		b.append(getDatumVrijemeSubstring(formatDate(datumRacuna)));
		b.append(this.redniBrojRacuna.toString());
		b.append(oznakaPoslovnogProstora);
		b.append(sifraKase);
		b.append(Money.hrk(total).toPlainNumberString());
		// getBytes uses the platform default charset.
		return b.toString().getBytes();
	}

	public void setToStringStrategy(final ToStringStrategy strategy) {
		// A null strategy throws NullPointerException; PRINT and FISCAL both select
		// FiskalniRacunToStringStrategy.
		if (strategy.equals(ToStringStrategy.DEFAULT)) {
			racunToStringStrategy = new DefaultRacunToStringStrategy();
		} else if (strategy.equals(ToStringStrategy.PRINT)) {
			racunToStringStrategy = new FiskalniRacunToStringStrategy();
		} else if (strategy.equals(ToStringStrategy.FISCAL)) {
			racunToStringStrategy = new FiskalniRacunToStringStrategy();
		} else if (strategy.equals(ToStringStrategy.REFISCAL)) {
			racunToStringStrategy = new RefiskalniRacunToStringStrategy();
		}
	}

	private void createListPdv() {
		// Groups item taxes by Porez.equals into one entry each: two matching entries with bases
		// 10 and 20 and amounts 2.5 and 5 become one with base 30 and amount 7.5.
		checkNotNull(stavke, "Stavke NULL.");
		checkNotNull(pdvPorezi, "PDV porez NULL.");
		checkState(stavke.size() >= 0, "Račun nema stavke. Invalidno stanje računa!");
		// The field gets a new list instead of being cleared, so a list returned earlier by
		// getPdvPorezi keeps its old content.
		pdvPorezi = Lists.newArrayList();
		for (final Stavka stavka : stavke) {
			final Porez<Money> porez = stavka.getCreatePdvPorez();
			if (!pdvPorezi.contains(porez)) {
				pdvPorezi.add(porez);
			} else {
				// ukloni iz liste, podesi new i vrati u listu
				final Porez<Money> p = pdvPorezi.get(pdvPorezi.indexOf(porez));
				final Porez<Money> newPorez = AbstractPorez.createPdv(p.getStopa(),
						p.getOsnovica().add(porez.getOsnovica()), p.getIznos().add(porez.getIznos()));
				// Removing and appending moves the merged entry to the end, so the list order
				// follows the last item that contributed to each entry.
				pdvPorezi.remove(pdvPorezi.indexOf(porez));
				pdvPorezi.add(newPorez);
			}
		}
	}

	private void createListPpot() {
		checkNotNull(stavke, "Stavke NULL.");
		checkNotNull(ppotPorezi, "PPOT porez NULL.");
		checkState(stavke.size() >= 0, "Račun nema stavke. Invalidno stanje računa!");
		ppotPorezi = Lists.newArrayList();
		for (final Stavka stavka : stavke) {
			final Porez<Money> porez = stavka.getCreatePpotPorez();
			// Entries with a zero rate are skipped, and compareTo treats 0 and 0.00 alike, so
			// items without this tax add nothing.
			if (porez.getStopa().getAmount().compareTo(BigDecimal.ZERO) != 0) {
				if (!ppotPorezi.contains(porez)) {
					ppotPorezi.add(porez);
				} else {
					// ukloni iz liste, podesi new i vrati u listu
					final Porez<Money> p = ppotPorezi.get(ppotPorezi.indexOf(porez));
					final Porez<Money> newPorez = AbstractPorez.createPpot(p.getStopa(),
							p.getOsnovica().add(porez.getOsnovica()), p.getIznos().add(porez.getIznos()));
					ppotPorezi.remove(ppotPorezi.indexOf(porez));
					ppotPorezi.add(newPorez);
				}
			}
		}
	}

	public void postaviJIR(final String jir) {
		// The JIR then drives createQRCode and, once the receipt is paid, the guard in
		// izracunajTotaleRacuna.
		this.jir = checkNotNull(jir, "JIR je NULL.");
	}

	public void postaviZastitniKod(final String zki) {
		this.zastitniKod = checkNotNull(zki, "ZKI je NULL.");
	}

	public void postaviNaplacen() {
		this.isNaplacen = Boolean.TRUE;
	}

	public void postaviFiskaliziran() {
		this.isFiskaliziran = Boolean.TRUE;
	}

	public String formatDate(final Date date) {
		// The T is a quoted literal, so it appears as text between date and time, which
		// getDatumVrijemeSubstring relies on.
		return new SimpleDateFormat("dd.MM.yyyy'T'HH:mm:ss").format(checkNotNull(date, "Date je NULL."));
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		final Racun racun = (Racun) obj;

		// Equality uses only receipt number and year, matching the unique constraint; id, items
		// and totals are ignored, and both fields must be non-null on this receipt.
		if (!redniBrojRacuna.equals(racun.redniBrojRacuna)) {
			return false;
		}
		if (!godina.equals(racun.godina)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Adds the two hashes so that receipts equal by number and year share a hash code.
		int result = redniBrojRacuna.hashCode();
		result += godina.hashCode();
		return result;
	}

	@Override
	public int compareTo(final Racun other) {
		// Orders by receipt number and then by protective code; the year is not compared.
		return ComparisonChain.start().compare(redniBrojRacuna, other.redniBrojRacuna)
				.compare(zastitniKod, other.zastitniKod).result();
	}

	public enum ToStringStrategy {
		DEFAULT, FISCAL, REFISCAL, PRINT;
	}

	// Every new receipt starts with the default strategy until setToStringStrategy replaces it.
	private RacunToStringStrategy racunToStringStrategy = new DefaultRacunToStringStrategy();

	private String getDatumVrijemeSubstring(final String s) {
		// Keeps the first ten characters and everything from index 11, dropping the character at
		// index 10; the input must be at least 11 characters long.
		return s.substring(0, 10) + " " + s.substring(11);
	}

}
