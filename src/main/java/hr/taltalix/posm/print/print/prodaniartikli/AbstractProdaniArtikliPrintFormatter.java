/*
 * Builds the text of a sold-items report from a list of receipts and the owner's header and
 * footer. loadTemplate reads the template text through AssetReader into reportFormat, and format
 * must be called after it. format merges the items of all receipts into one Proizvod per distinct
 * product. It writes each product as a name line followed by a padded quantity, price and amount
 * line, sums the amounts into a padded total, and fills these, with dates from DateTimeService,
 * into StringTemplate attributes. Subclasses choose only the template resource name.
 */
package hr.taltalix.posm.print.print.prodaniartikli;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import hr.taltalix.posm.persistence.data.domain.Proizvod;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Stavka;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.service.DateTimeService;
import hr.taltalix.posm.persistence.db.util.Money;
import hr.taltalix.posm.print.print.AssetReader;
import hr.taltalix.posm.print.print.MissingTemplateResourceException;
import hr.taltalix.posm.print.util.LocaleConvertUtils;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.stringtemplate.v4.ST;
import org.stringtemplate.v4.STGroup;
import org.stringtemplate.v4.STGroupString;
import org.stringtemplate.v4.StringRenderer;

@Singleton
abstract class AbstractProdaniArtikliPrintFormatter implements ProdaniArtikliPrintFormatter {
    public static final String NEW_LINE = System.getProperty("line.separator");
    /**
     * Template text set by loadTemplate; it stays null until then, which makes format fail its
     * precondition.
     */
    private String reportFormat;
    private final int UKUPNO_LENGTH = 19;
    private final int TOTAL_LENGTH = 20;
    private final int NAPLATA_LENGTH = 30;
    protected final String REPORT_FILENAME_60 = "prodani_artikli_60.txt";

    private final AssetReader assetReader;
    private final DateTimeService dateTimeService;

    @Inject
    public AbstractProdaniArtikliPrintFormatter(AssetReader assetReader, DateTimeService dateTimeService) {
        this.assetReader = assetReader;
        this.dateTimeService = dateTimeService;
    }

    /**
     * An IOException from reading the resource is rethrown as the unchecked
     * MissingTemplateResourceException, so a failed read surfaces at load time rather than as a
     * null template later.
     */
    @Override
    public void loadTemplate() {
        try {
            this.reportFormat = assetReader.readFileContents(getReportTemplate());
        } catch (IOException e) {
            throw new MissingTemplateResourceException("Nije moguće pronaći template za ispis izvještaja artikala.");
        }
    }

    @Override
    public String format(List<Racun> racuni, Vlasnik vlasnik) {
        Preconditions.checkNotNull(racuni);
        Preconditions.checkNotNull(vlasnik);
        // Guards against format being called before loadTemplate.
        Preconditions.checkNotNull(reportFormat);

        // The same template text is compiled as a standalone ST and also parsed as a group with a
        // StringRenderer registered; the instance that receives the attributes is created through
        // that group.
        ST template = new ST(reportFormat);
        STGroup textGroup = new STGroupString(reportFormat);
        textGroup.registerRenderer(String.class, new StringRenderer());
        ST text = textGroup.createStringTemplateInternally(template);

        // Attribute names must match the placeholders in the template file.
        text.add("header", vlasnik.getHeader());
        text.add("sifraKase", vlasnik.getSifraKase());
        text.add("datumKase", dateTimeService.getSimpleCurrentDate());
        text.add("datumVrijemePrintanja", dateTimeService.getSimpleCurrentDateTime());
        // Each of these two calls rebuilds the merged product list from racuni independently.
        text.add("proizvodi", getStringProizvodi(racuni));
        text.add("total", getTotal(racuni));
        text.add("footer", vlasnik.getFooter());

        return LocaleConvertUtils.convert(text.render());
    }

    /**
     * Sums the totals of the merged products and right-aligns the plain number in TOTAL_LENGTH
     * characters. An empty receipt list gives Money.ZERO padded the same way, and Strings.padStart
     * never truncates, so a longer value exceeds the width.
     */
    protected String getTotal(List<Racun> racuni) {
        List<Proizvod> proizvodi = getProdaniProizvodiFromRacuni(racuni);

        Money total = Money.ZERO;
        for (Proizvod proizvod : proizvodi) {
            total = total.add(proizvod.getTotal());
        }
        return Strings.padStart(total.toPlainNumberString(), TOTAL_LENGTH, ' ');
    }

    protected String getStringProizvodi(List<Racun> racuni) {
        List<Proizvod> proizvodi = getProdaniProizvodiFromRacuni(racuni);
        StringBuilder proizvodiString = new StringBuilder();

        for (Proizvod proizvod : proizvodi) { // Format proizvoda: naziv u jednom redu, zatim količina, cijena i iznos.
            proizvodiString.append(proizvod.getNaziv());
            proizvodiString.append(NEW_LINE);
            // Columns are 9, 11 and 12 characters wide, with quantity and price left-aligned and
            // the amount right-aligned. For quantity 3, price 12.50 and amount 37.50, the line is
            // 3 plus eight spaces, 12.50 plus six spaces, then seven spaces and 37.50. Longer
            // values are not cut and push later columns right.
            String kolicinaCijenaZaProizvod = Strings.padEnd(proizvod.getKolicina().toString(), 9, ' ');
            kolicinaCijenaZaProizvod += Strings.padEnd(proizvod.getCijena().toPlainNumberString(), 11, ' ');
            kolicinaCijenaZaProizvod += Strings.padStart(proizvod.getTotal().toPlainNumberString(), 12, ' ');
            proizvodiString.append(kolicinaCijenaZaProizvod);
            proizvodiString.append(NEW_LINE);
        }

        return proizvodiString.toString();
    }

    /**
     * Products keep the order of their first appearance, except that a product moves to the end of
     * the list each time another matching item is merged into it.
     */
    List<Proizvod> getProdaniProizvodiFromRacuni(List<Racun> racuni) {
        List<Proizvod> proizvodi = Lists.newArrayList();

        for (Racun racun : racuni) {
            addProdaniProizvodi(proizvodi, racun);
        }

        return proizvodi;
    }

    /**
     * Each item becomes a new Proizvod. If an equal one, per Proizvod.equals as used by contains,
     * indexOf and remove, is already listed, the new one takes the summed quantity and its own
     * total plus the old price times the old quantity. For example, a new total of 15.00 and an
     * old entry of 2 at 5.00 give a merged total of 25.00.
     */
    void addProdaniProizvodi(List<Proizvod> proizvodi, Racun racun) {
        for (Stavka s : racun.getStavke()) {
            Money cijena = s.getPc();
            Integer kolicina = s.getKolicina();
            String proizvodNaziv = s.getProizvodNaziv();
            String proizvodSifra = s.getProizvodSifra();
            Proizvod noviProizvod = new Proizvod(proizvodNaziv, proizvodSifra, kolicina, cijena);

            if (proizvodi.contains(noviProizvod)) {
                Proizvod proizvod = proizvodi.get(proizvodi.indexOf(noviProizvod));
                noviProizvod.setKolicina(noviProizvod.getKolicina() + proizvod.getKolicina());
                Money iznos = proizvod.getCijena().multiply(Money.hrk(proizvod.getKolicina()));
                noviProizvod.setTotal(noviProizvod.getTotal().add(iznos));
                // remove drops the first element equal to noviProizvod, which is the old entry
                // because the new one is not yet in the list, so each product keeps a single
                // entry.
                proizvodi.remove(noviProizvod);
            }

            proizvodi.add(noviProizvod);
        }
    }

    /**
     * Resource name of the template that loadTemplate reads.
     */
    protected abstract String getReportTemplate();
}
