package hr.taltalix.posm.print.print.racunformat;

import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;

/**
 * Generira iz objekta Racun odgovarajuću reprezentaciju računa za ispis.
 */

public interface RacunPrintFormatter {
    /**
     * Učitaj odgovarajući template iz resursa.
     */
    void loadTemplate();
    /**
     * Konstruiraj tekstualni račun pripremljen za ispis.
     */
    String format(Racun racun, Vlasnik vlasnik);
}
