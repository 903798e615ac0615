/*
 * Builds the summary cash report text for a printer line of 31 characters. loadTemplate reads the
 * template from the assets and keeps it in a field. format reuses that template: it turns each
 * waiter's bills into sums per payment type and builds one block per waiter. It then adds up the
 * grand total, fills a StringTemplate and composes the characters for the printer. format needs
 * loadTemplate to have run, since the template field starts out null.
 */
package hr.taltalix.posm.print.print.zbirniblagajnicki;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.service.DateTimeService;
import hr.taltalix.posm.persistence.db.util.Money;
import hr.taltalix.posm.print.print.AssetReader;
import hr.taltalix.posm.print.print.MissingTemplateResourceException;
import hr.taltalix.posm.print.util.LocaleConvertUtils;

import org.stringtemplate.v4.ST;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Summary cash report: per waiter the sum of each payment type and the waiter's total, then the
 * total of all waiters. Amounts are right-aligned like in the cash report.
 */
class ZbirniBlagajnickiPrintFormatter60 implements ZbirniBlagajnickiPrintFormatter {

    private static final String REPORT_FILENAME_60 = "zbirni_blagajnicki_report_text_60.txt";
    /**
     * Line width: a label is padded so that its amount ends in the last column.
     */
    private static final int LINE_LENGTH = 31;

    private final AssetReader assetReader;
    private final DateTimeService dateTimeService;
    private String reportFormat;

    ZbirniBlagajnickiPrintFormatter60(AssetReader assetReader, DateTimeService dateTimeService) {
        this.assetReader = checkNotNull(assetReader, "Assets reader je NULL.");
        this.dateTimeService = checkNotNull(dateTimeService);
    }

    @Override
    public void loadTemplate() {
        try {
            reportFormat = assetReader.readFileContents(REPORT_FILENAME_60);
        } catch (IOException e) {
            // An unreadable or missing asset becomes an unchecked exception; the IOException
            // itself is not passed on as its cause.
            throw new MissingTemplateResourceException("Nije mogu\u0107e prona\u0107i template za ispis zbirnog blagajni\u010dkog izvje\u0161taja.");
        }
    }

    @Override
    public String format(Map<Konobar, List<Racun>> racuni, Vlasnik vlasnik) {
        checkNotNull(racuni, "Ra\u010duni su NULL.");
        checkNotNull(vlasnik, "Vlasnik je NULL.");

        List<String> konobariStrings = Lists.newArrayList();
        Money ukupanIznos = Money.ZERO;
        // Waiter blocks follow the map's iteration order and keep that order in the template's
        // list.
        for (Map.Entry<Konobar, List<Racun>> racuniKonobara : racuni.entrySet()) {
            StringBuilder builder = new StringBuilder(racuniKonobara.getKey().getNaziv()).append("\n");
            Money ukupnoKonobar = Money.ZERO;
            // Each payment line is also added to the waiter's subtotal, so the waiter's Ukupno
            // always equals the sum of the lines printed above it.
            for (Map.Entry<String, Money> naplata : Racun.createNaplataMap(racuniKonobara.getValue()).entrySet()) {
                builder.append(createLine(naplata.getKey(), naplata.getValue())).append("\n");
                ukupnoKonobar = ukupnoKonobar.add(naplata.getValue());
            }
            builder.append(createLine("Ukupno", ukupnoKonobar));
            konobariStrings.add(builder.toString());
            // The grand total is the sum of the waiter subtotals, not a second pass over the
            // bills; an empty map gives 0.00.
            ukupanIznos = ukupanIznos.add(ukupnoKonobar);
        }

        // A new ST for each call, because an ST keeps every attribute added to it.
        ST st = new ST(reportFormat);
        st.add("header", vlasnik.getHeader());
        st.add("sifraKase", vlasnik.getSifraKase());
        st.add("konobariStrings", konobariStrings);
        st.add("ukupno", createLine("UKUPNO", ukupanIznos));
        st.add("datumKase", dateTimeService.getSimpleCurrentDate());
        st.add("datumVrijemePrintanja", dateTimeService.getSimpleCurrentDateTime());
        // Composing runs on the whole rendered text, so the template's own text and the inserted
        // data are both normalised.
        return LocaleConvertUtils.convert(st.render());
    }

    private String createLine(String naziv, Money iznos) {
        String iznosString = iznos.toPlainNumberString();
        // Example: label Gotovina with 12.50. The amount has 5 characters, so the label is padded
        // to 31-5-1 = 25, a space follows, and the line is 31 long. padEnd never truncates, so a
        // longer label pushes the line past 31.
        return Strings.padEnd(naziv, LINE_LENGTH - iznosString.length() - 1, ' ') + " " + iznosString;
    }
}
