/*
 * Renders a receipt duplicate as printable text from one Racun and the owner's header and footer.
 * loadTemplate reads the template through AssetReader and must precede format. format fills
 * StringTemplate attributes with the receipt, its item lines, tax lines, totals with separators,
 * and dates. Columns are aligned by hand: each separator helper subtracts the printed length of
 * its values from a fixed width and passes the remainder to createSeparator. Subclasses choose
 * only the template resource.
 */
package hr.taltalix.posm.print.print.racunduplikat;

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

import org.stringtemplate.v4.ST;

public abstract class AbstractRacunDuplikatPrintFormatter implements RacunDuplikatPrintFormatter {

    /**
     * Column widths used by the separator helpers; because createSeparator emits one space more
     * than asked, each aligned field ends one character past these widths.
     */
    private static int IZNOS_LENGTH = 15;
    private static int IZNOS_STAVKE_LENGTH = 30;
    private static int KOLICINA_STAVKE_LENGTH = 8;
    private static int NAZIV_POREZA_LENGTH = 6;
    private static final int R1_LENGTH = 20;
    private static int STOPA_LENGTH = 8;
    private static final int TOTAL_LENGTH = 21;
    private static int UK_POREZ_LENGTH = 17;

    protected final String REPORT_FILENAME_60 = "racun_duplikat_report_text_60.txt";
    protected final String REPORT_FILENAME_80 = "racun_duplikat_report_text_80.txt";

    private final AssetReader assetReader;
    private final DateTimeService dateTimeService;
    private String racunTemplate;

    @Inject
    public AbstractRacunDuplikatPrintFormatter(AssetReader assetReader, DateTimeService dateTimeService) {
        // Only assetReader is checked here; a null dateTimeService first shows up in format.
        this.assetReader = Preconditions.checkNotNull(assetReader, "Assets reader NULL.");
        this.dateTimeService = dateTimeService;
    }

    @Override
    public void loadTemplate() {
        try {
            // An IOException is rethrown as the unchecked MissingTemplateResourceException with a
            // receipt-specific message.
            this.racunTemplate = assetReader.readFileContents(getReportTemplate());
        } catch (IOException e) {
            throw new MissingTemplateResourceException("Nije moguće pronaći template za ispis računa.");
        }
    }

    @Override
    public String format(Racun racun, Vlasnik vlasnik) {
        // vlasnik is not checked here, so a null owner fails at getHeader.
        Preconditions.checkNotNull(racun, "Račun je NULL.");
        // Calling format before loadTemplate gives IllegalStateException here.
        Preconditions.checkState(racunTemplate != null, "Račun template je NULL. Učitajte template?!?");

        ST text = new ST(racunTemplate);
        text.add("racunHeader", vlasnik.getHeader());
        text.add("racunFooter", vlasnik.getFooter());
        text.add("racun", racun);
        text.add("stavke", createStavkeStrings(racun.getStavke()));
        text.add("tipRacuna", getVrstaRacunaDisplay(racun));
        // totalStr opens a bold tag that the total value closes, so both attributes must stay
        // together in the template.
        text.add("totalStr", "<b>TOTAL: ");
        text.add("total", racun.getTotal().toPlainNumberString() + "</b>");
        text.add("totalHrk", racun.getTotalHrk().toPlainNumberString());
        text.add("eurConversionRate", racun.getFormattedTecaj());
        text.add("porezi", createPoreziString(racun));
        // The single tax total is the sum of the PDV and PPOT totals.
        text.add("ukupanPorez", createUkupanPorezString(racun.getTotalPdv().add(racun.getTotalPpot())));
        text.add("r1Separator", createR1Separator(racun.getRedniBrojRacuna()));
        text.add("totalSeparator", createTotalSeparator(racun.getTotal()));
        text.add("totalHrkSeparator", createTotalSeparator(racun.getTotalHrk()));
        text.add("datumRacuna", dateTimeService.getSimpleDateFormat(racun.getDatumRacuna()));
        text.add("datumIspisa", dateTimeService.getSimpleCurrentDateTime());

        return LocaleConvertUtils.convert(text.render());
    }

    /**
     * Ordinary receipts print a single space in the type slot, and any other type string prints as
     * stored. The comparison is against the enum constant's name, so getVrstaRacuna must hold that
     * exact text.
     */
    private String getVrstaRacunaDisplay(Racun racun) {
        return racun.getVrstaRacuna().equals(Racun.VrstaRacuna.OBICAN.name())?" ":racun.getVrstaRacuna();
    }

    /**
     * Prints the name on its own line, then quantity, price and amount. The price separator
     * shrinks by both the price and the amount lengths so that the amount ends at a fixed column.
     */
    private String createStavkaString(Stavka stavka) {
        return stavka.getProizvodNaziv() +
                "\n" +
                stavka.getKolicina() +
                createKolicinaStavkeSeparator(stavka.getKolicina()) +
                stavka.getPc().toPlainNumberString() +
                createCijenaStavkeSeparator(stavka.getPc(), stavka.getIznos()) +
                stavka.getIznos().toPlainNumberString();
    }

    private Collection<String> createStavkeStrings(Collection<Stavka> stavke) {
        Preconditions.checkNotNull(stavke);
        // A receipt with no items fails here with IllegalArgumentException, so format never prints
        // an empty duplicate.
        Preconditions.checkArgument(stavke.size() > 0, "Trebaju postojati stavke u računu.");

        List<String> stringStavke = Lists.newArrayList();
        for (Stavka stavka : stavke) {
            stringStavke.add(createStavkaString(stavka));
        }
        return stringStavke;
    }

    private Collection<String> createPoreziString(Racun racun) {
        // All PDV taxes are listed before all PPOT taxes, each in its own collection's order.
        Collection<Porez<Money>> pdvPorezi = racun.getPdvPorezi();
        Collection<Porez<Money>> ppotPorezi = racun.getPpotPorezi();
        Collection<Porez<Money>> sviPorezi = Lists.newArrayList();
        sviPorezi.addAll(pdvPorezi);
        sviPorezi.addAll(ppotPorezi);

        Collection<String> stringPorezi = Lists.newArrayList();
        for (Porez<Money> porez : sviPorezi) {
            stringPorezi.add(createPorezString(porez));
        }
        return stringPorezi;
    }


    /**
     * Example with name PDV, rate 25.00, base 100.00 and amount 25.00: the name is followed by 4
     * spaces, the rate by 4 spaces and the base by 5 spaces, so the amount ends at a fixed column.
     */
    private String createPorezString(Porez<Money> porez) {
        return porez.getNaziv() +
                createPorezNazivSeparator(porez.getNaziv()) +
                createPorezStopaString(porez.getStopa()) +
                createPorezOsnovicaString(porez.getOsnovica(), porez.getIznos()) +
                porez.getIznos().toPlainNumberString();
    }

    private String createPorezStopaString(Money stopa) {
        return stopa.toPlainNumberString() + createSeparator(STOPA_LENGTH - stopa.toPlainNumberString().length());
    }

    private String createPorezOsnovicaString(Money osnovica, Money iznos) {
        return osnovica.toPlainNumberString() + createSeparator(IZNOS_LENGTH - osnovica.toPlainNumberString().length() - iznos.toPlainNumberString().length());
    }

    private String createPorezNazivSeparator(String porezNaziv) {
        return createSeparator(NAZIV_POREZA_LENGTH - porezNaziv.length());
    }

    /**
     * Right-aligns the tax total: for 35.00 the padding is 17 minus 5 plus one, 13 spaces,
     * followed by the amount.
     */
    private String createUkupanPorezString(Money iznosUkupno) {
        return createSeparator(UK_POREZ_LENGTH - iznosUkupno.toPlainNumberString().length()) + iznosUkupno.toPlainNumberString();
    }

    /**
     * Reserves two characters besides the digits of redniBroj; for 123 this gives 20 minus 3 minus
     * 2 plus one, 16 spaces.
     */
    public String createR1Separator(Long redniBroj) {
        return createSeparator(R1_LENGTH - redniBroj.toString().length() - 2);
    }

    /**
     * Width is measured on Money.toString, not on the plain number string that format prints.
     */
    public String createTotalSeparator(Money total) {
        return createSeparator(TOTAL_LENGTH - total.toString().length());
    }


    private String createKolicinaStavkeSeparator(Integer kolicina) {
        return createSeparator(KOLICINA_STAVKE_LENGTH - kolicina.toString().length());
    }

    /**
     * Also measures toString of both amounts, while createStavkaString prints their plain number
     * strings.
     */
    private String createCijenaStavkeSeparator(Money pc, Money iznos) {
        return createSeparator(IZNOS_STAVKE_LENGTH - pc.toString().length() - iznos.toString().length());
    }

    /**
     * Produces len plus one spaces because the loop includes len. Zero gives one space and any
     * negative len gives none, so overlong values are never truncated, only pushed right.
     */
    private String createSeparator(int len) {
        StringBuilder separator = new StringBuilder();
        for (int i = 0; i <= len; ++i) {
            separator.append(" ");
        }
        return separator.toString();
    }

    /**
     * Resource name of the template that loadTemplate reads.
     */
    protected abstract String getReportTemplate();

}
