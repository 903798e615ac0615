/*
 * Contract for sold-items report formatters: loadTemplate must run before format, which renders
 * receipts and owner data into printable text.
 */
package hr.taltalix.posm.print.print.prodaniartikli;

import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;

import java.util.List;

public interface ProdaniArtikliPrintFormatter {
    void loadTemplate();
    String format(List<Racun> racuni, Vlasnik vlasnik);
}
