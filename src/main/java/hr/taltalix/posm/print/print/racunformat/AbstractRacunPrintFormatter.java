/*
 * Renders a bill (Racun) with its owner's header and footer into printable text through a
 * StringTemplate read from an asset file whose name the subclass supplies. loadTemplate must run
 * before format, otherwise the state check in format fails; the loaded template string is kept in
 * one field and reused by every later format call. format fills the template attributes with the
 * bill, its item lines, its tax lines and its totals, plus runs of spaces that pad each column to
 * a fixed width, computed from the printed lengths of the values. The total is wrapped in <b>…</b>
 * markers, which the Sunmi printing code picks out as the bold part.
 */
package hr.taltalix.posm.print.print.racunformat;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Stavka;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.service.DateTimeService;
import hr.taltalix.posm.persistence.data.service.narudzba.porez.Porez;
import hr.taltalix.posm.persistence.db.util.Money;
import hr.taltalix.posm.print.print.AssetReader;
import hr.taltalix.posm.print.print.MissingTemplateResourceException;
import hr.taltalix.posm.print.util.LocaleConvertUtils;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.stringtemplate.v4.ST;

/**
 * Default implementacija ispisa računa.
 */
@Singleton
abstract class AbstractRacunPrintFormatter implements RacunPrintFormatter {


	/* Datoteka za formatiranje izvještaja u ljusci. */
	protected final String REPORT_FILENAME_60 = "racun_report_text_60.txt";

	/* Datoteka za formatiranje izvještaja u ljusci. */
	protected final String REPORT_FILENAME_80 = "racun_report_text_80.txt";

	/* Poznate duljine podataka na ispisu */
	private static int IZNOS_LENGTH = 15;
	/**
	 * Column widths in characters. Each pad is a width minus the printed lengths of the values
	 * sharing that column, and createSeparator then adds one more space.
	 */
	private static final int TOTAL_LENGTH = 22;
	private static final int R1_LENGTH = 20;
	private static int IZNOS_STAVKE_LENGTH = 30;
	private static int KOLICINA_STAVKE_LENGTH = 8;
	private static int STOPA_LENGTH = 8;
	private static int UK_POREZ_LENGTH = 17;
	private static int NAZIV_POREZA_LENGTH = 6;

	/**
	 * Null until loadTemplate succeeds. Each loadTemplate call replaces it.
	 */
	private String racunTemplate;
 	private final AssetReader assetReader;
	private final DateTimeService dateTimeService;


	@Inject
	public AbstractRacunPrintFormatter(AssetReader assetReader, DateTimeService dateTimeService) {
		// Only assetReader is checked here. A null dateTimeService fails later, when format
		// reaches the date attributes.
		this.assetReader = Preconditions.checkNotNull(assetReader, "Assets reader NULL.");
		this.dateTimeService = dateTimeService;
	}

	/**
	 * Vraća template za ispis računa.
	 */
	protected abstract String getReportTemplate();

	@Override
	public void loadTemplate() {
		try {
			// The IOException becomes the unchecked MissingTemplateResourceException with a fixed
			// message.
			racunTemplate = assetReader.readFileContents(getReportTemplate());
		} catch (IOException e) {
			throw new MissingTemplateResourceException("Nije moguće pronaći template za ispis računa.");
		}
	}

	@Override
	public String format(Racun racun, Vlasnik vlasnik) {
		Preconditions.checkNotNull(racun, "Račun je NULL.");
		// vlasnik is not checked; a null owner fails at vlasnik.getHeader() below.
		Preconditions.checkState(racunTemplate != null, "Račun template je NULL. Učitajte template?!?");

		// A fresh ST is built for each call, so attributes added for one bill never leak into the
		// next.
		ST report = new ST(racunTemplate);
		report.add("racunHeader", vlasnik.getHeader());
		report.add("racunFooter", vlasnik.getFooter());
		report.add("racun", racun);
		// A bill with no items makes createStavkeStrings throw IllegalArgumentException, so format
		// fails for it.
		report.add("stavke", createStavkeStrings(racun.getStavke()));
		report.add("tipRacuna", getVrstaRacunaDisplay(racun));
		report.add("totalStr", "<b>TOTAL: ");
		// The bold markers are split between totalStr and total. They only enclose the total if
		// the template keeps these two attributes together.
		report.add("total", racun.getTotal().toPlainNumberString() + "</b>");
		report.add("totalHrk", racun.getTotalHrk().toPlainNumberString());
		report.add("eurConversionRate", racun.getFormattedTecaj());
		report.add("porezi", createPoreziString(racun));
		// The tax total printed is the PDV total plus the PPOT total.
		report.add("ukupanPorez", createUkupanPorezString(racun.getTotalPdv().add(racun.getTotalPpot())));

		// razmaci za poravnanje u ispisu
		report.add("r1Separator", createR1Separator(racun.getRedniBrojRacuna()));
		// The pad is measured on money.toString(), not on the plain-number text printed for the
		// total.
		report.add("totalSeparator", createTotalSeparator(racun.getTotal()));
		report.add("totalHrkSeparator", createTotalSeparator(racun.getTotalHrk()));
		report.add("datumRacuna", dateTimeService.getSimpleDateFormat(racun.getDatumRacuna() ));
		report.add("datumIspisa", dateTimeService.getSimpleCurrentDateTime());

		return LocaleConvertUtils.convert(report.render());
	}

	private String getVrstaRacunaDisplay(Racun racun) {
		// The kind is stored as a string and compared with the enum constant's name. A null kind
		// throws here.
		if (racun.getVrstaRacuna().equals(Racun.VrstaRacuna.OBICAN.name())) {
			return " ";
		}

		// Any other kind is printed on its own line, with a line break before and after it.
		return "\n" + racun.getVrstaRacuna() + "\n";
	}

	private String createStavkaString(final Stavka stavka) {
		// The product name goes on its own line, then quantity, unit price and amount on one line.
		// Example: kolicina 2 gives 8 − 1 = 7, so createSeparator(7) yields 8 spaces.
		return stavka.getProizvodNaziv() + "\n"
				+ stavka.getKolicina() + createKolicinaStavkeSeparator(stavka.getKolicina())
				+ stavka.getPc().toPlainNumberString() + createCijenaStavkeSeparator(stavka.getPc(), stavka.getIznos()) + stavka.getIznos().toPlainNumberString();
	}

	/**
	 * Kreira kolekciju Stringova - tekstualnih prikaza stavki.
	 */
	private Collection<String> createStavkeStrings(final Collection<Stavka> stavke) {
		Preconditions.checkNotNull(stavke);
		// Null items throw NullPointerException and an empty collection throws
		// IllegalArgumentException. Lines keep the collection's iteration order.
		Preconditions.checkArgument(stavke.size() > 0, "Trebaju postojati stavke u računu.");

		final List<String> list = Lists.newArrayList();
		for (Stavka stavka : stavke) {			
			list.add(createStavkaString(stavka));
		}

		return list;
	}

	private Collection<String> createPoreziString(Racun racun) {
		List<Porez<Money>> pdvPorezi = racun.getPdvPorezi();
		List<Porez<Money>> ppotPorezi = racun.getPpotPorezi();
		Collection<Porez<Money>> sviPorezi = Lists.newArrayList();
		// PDV lines come first, then PPOT lines, each in its list's order.
		sviPorezi.addAll(pdvPorezi);
		sviPorezi.addAll(ppotPorezi);

		List<String> list = Lists.newArrayList();
		for (Porez<Money> porez : sviPorezi) {
			list.add(createPorezString(porez));
		}

		return list;
	}

	/*
	 * Naziv, stopa, osnovica i iznos poreza u stupcima fiksne širine.
	 */
	private String createPorezString(final Porez<Money> porez) {
		return porez.getNaziv()
				+ createPorezNazivSeparator(porez.getNaziv())
				+ createPorezStopaString(porez.getStopa())
				+ createPorezOsnovicaString(porez.getOsnovica(), porez.getIznos())
				+ porez.getIznos().toPlainNumberString();
	}

	private String createPorezStopaString(final Money stopa) {
		// Example: a 5-character rate gives 8 − 5 = 3, so createSeparator(3) adds 4 spaces.
		return stopa.toPlainNumberString() + createSeparator(STOPA_LENGTH - stopa.toPlainNumberString().length());
	}

	private String createPorezOsnovicaString(final Money osnovica, final Money iznos) {
		// The base and the amount share one 15-character column. Example: 6 and 5 characters give
		// 15 − 11 = 4, so 5 spaces follow the base.
		return osnovica.toPlainNumberString() + createSeparator(IZNOS_LENGTH - osnovica.toPlainNumberString().length() - iznos.toPlainNumberString().length());
	}

	private String createPorezNazivSeparator(final String naziv) {
		return createSeparator(NAZIV_POREZA_LENGTH - naziv.length());
	}

	private String createUkupanPorezString(final Money ukupanPorez) {
		// The pad comes before the value, so the tax total is right-aligned in a 17-character
		// field.
		return createSeparator(UK_POREZ_LENGTH - ukupanPorez.toPlainNumberString().length())
				+ ukupanPorez.toPlainNumberString();
	}

	/* Pravi dovoljan broj razmaka za poravnanje rednog broja računa */
	public String createR1Separator(Long redniBroj) {
		// Two characters are taken off beyond the number's length. Example: redniBroj 123 gives 20
		// − 3 − 2 = 15, so 16 spaces.
		return createSeparator(R1_LENGTH - redniBroj.toString().length() - 2);
	}

	public String createTotalSeparator(Money money) {
		return createSeparator(TOTAL_LENGTH - money.toString().length());
	}

	private String createKolicinaStavkeSeparator(Integer kolicina) {
		return createSeparator(KOLICINA_STAVKE_LENGTH - kolicina.toString().length());
	}

	private String createCijenaStavkeSeparator(Money pc, Money iznos) {
		// Both lengths come from toString(), while the line prints toPlainNumberString() values.
		return createSeparator(IZNOS_STAVKE_LENGTH - pc.toString().length() - iznos.toString().length());
	}

	private String createSeparator(int extra) {
		StringBuilder result = new StringBuilder();
		// The loop runs extra + 1 times. Example: extra 3 gives 4 spaces, 0 gives one, and −1 or
		// less gives an empty string.
		for (int position = 0; position <= extra; position++) {
			result.append(" ");
		}

		return result.toString();
	}
}
