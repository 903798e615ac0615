/*
 * Builds the cash-register report: loadTemplate() reads the template file named by the subclass
 * through AssetReader, and format() groups the bills into per-payment totals, sums them, fills
 * StringTemplate attributes and passes the rendered text through LocaleConvertUtils.
 * loadTemplate() must run before format(), because format() renders the stored template text.
 * Amounts are right-aligned by prefixing space runs whose length depends on the amount string's
 * length.
 */
package hr.taltalix.posm.print.print.blagajnickiformat;

import com.google.common.collect.Lists;

import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.service.DateTimeService;
import hr.taltalix.posm.persistence.db.util.Money;
import hr.taltalix.posm.print.print.AssetReader;
import hr.taltalix.posm.print.print.MissingTemplateResourceException;
import hr.taltalix.posm.print.util.LocaleConvertUtils;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.stringtemplate.v4.ST;

import static com.google.common.base.Preconditions.checkNotNull;

@Singleton
abstract class AbstractBlagajnickiPrintFormatter implements BlagajnickiPrintFormatter {

    protected final String REPORT_FILENAME_60 = "blagajnicki_report_text_60.txt";
    protected final String REPORT_FILENAME_80 = "blagajnicki_report_text_80.txt";

    /**
     * Set only by loadTemplate(); stays null until that call.
     */
    private String reportFormat;

    /**
     * Target widths for right-aligning the total and each payment amount; the separator adds one
     * extra space, so padded lines end up one character wider.
     */
    private final int UKUPNO_LENGTH = 19;
    private final int NAPLATA_LENGTH = 30;

    private final AssetReader assetReader;
    private final DateTimeService dateTimeService;

    @Inject
    protected AbstractBlagajnickiPrintFormatter(AssetReader assetReader, DateTimeService dateTimeService) {
        this.assetReader = checkNotNull(assetReader, "Assets reader je NULL.");
        this.dateTimeService = dateTimeService;
    }

    @Override
    public void loadTemplate() {
        try {
            reportFormat = assetReader.readFileContents(getReportTemplate());
        } catch (IOException e) {
            // The IOException is replaced by an unchecked exception carrying only a message, so
            // its cause is not kept.
            throw new MissingTemplateResourceException("Nije mogu\u0107e prona\u0107i template za ispis blagajni\u010dkkog izvje\u0161taja.");
        }
    }

    @Override
    public String format(Date datumKase, List<Racun> racuni, Vlasnik vlasnik, Konobar konobar) {
        checkNotNull(racuni, "Ra\u010duni su NULL.");
        checkNotNull(vlasnik, "Vlasnik je NULL.");
        checkNotNull(konobar, "Konobar je NULL.");

        // The grand total is the sum of all per-payment amounts starting from zero, so an empty
        // map gives zero.
        Map<String, Money> naplate = Racun.createNaplataMap(racuni);
        Money ukupanIznosKase = Money.ZERO;
        for (Money iznos : naplate.values()) {
            ukupanIznosKase = ukupanIznosKase.add(iznos);
        }

        // A new ST per call keeps attribute values from earlier reports out of this one; the
        // attribute names must match those in the template file.
        ST st = new ST(reportFormat);
        st.add("header", vlasnik.getHeader());
        st.add("konobar", konobar.getNaziv());
        st.add("sifraKase", vlasnik.getSifraKase());
        st.add("naplateStrings", createNaplateStrings(naplate));
        st.add("ukupnoSeparator", getUkupnoSeparator(ukupanIznosKase));
        st.add("ukupanIznos", ukupanIznosKase.toPlainNumberString());
        st.add("datumKase", dateTimeService.getSimpleDateFormat(datumKase));
        st.add("datumVrijemePrintanja", dateTimeService.getSimpleCurrentDateTime());

        String report = st.render();
        return LocaleConvertUtils.convert(report);
    }

    private String getUkupnoSeparator(Money ukupanIznos) {
        String ukupniIznosString = ukupanIznos.toPlainNumberString();
        // Example: total "123.45" gives 19 - 6 = 13, and createSeparator yields 14 spaces, so the
        // line is 20 characters wide.
        int lengthFormatString = UKUPNO_LENGTH - ukupniIznosString.length();
        return createSeparator(lengthFormatString);
    }

    /**
     * Returns one entry per payment key in the map's iteration order; each entry is the payment
     * name, a newline, then the padded amount.
     */
    public Collection<String> createNaplateStrings(Map<String, Money> naplate) {
        List<String> naplateStrings = Lists.newArrayList();
        for(String naplata : naplate.keySet()) {
            String naplataString = createNaplataString(naplata, naplate.get(naplata));
            naplateStrings.add(naplataString);
        }
        return naplateStrings;
    }

    private String createNaplataString(String nazivNaplate, Money iznos) {
        String iznosString = iznos.toPlainNumberString();
        // Example: "50.00" gives 30 - 5 = 25, so 26 spaces precede it and the amount line is 31
        // characters wide.
        int lengthFormatString = NAPLATA_LENGTH - iznosString.length();
        StringBuilder builder = new StringBuilder();
        builder.append(nazivNaplate).append("\n");

        String separator = createSeparator(lengthFormatString);
        builder.append(separator).append(iznos.toPlainNumberString());
        return builder.toString();
    }

    private String createSeparator(int lengthFormatString) {
        StringBuilder format = new StringBuilder();
        // The inclusive bound yields lengthFormatString + 1 spaces: 0 gives one space, and -1 or
        // less gives none once the amount outgrows the width.
        for (int i = 0; i <= lengthFormatString; i++) {
            format.append(" ");
        }
        return format.toString();
    }

    /**
     * Subclasses return the asset file name that loadTemplate() reads.
     */
    protected abstract String getReportTemplate();

}
