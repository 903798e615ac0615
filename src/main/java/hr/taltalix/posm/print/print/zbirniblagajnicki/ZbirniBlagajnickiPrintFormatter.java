/*
 * Declares a formatter that turns bills grouped by waiter, together with the owner's data, into
 * one printable text.
 */
package hr.taltalix.posm.print.print.zbirniblagajnicki;

import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;

import java.util.List;
import java.util.Map;

public interface ZbirniBlagajnickiPrintFormatter {

    String format(Map<Konobar, List<Racun>> racuni, Vlasnik vlasnik);

    void loadTemplate();

}
