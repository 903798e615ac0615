/*
 * Contract for rendering a report from a date, a list of Racun, a Vlasnik and a Konobar;
 * loadTemplate() must be called before format().
 */
package hr.taltalix.posm.print.print.blagajnickiformat;

import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;

import java.util.Date;
import java.util.List;

public interface BlagajnickiPrintFormatter {

    String format(Date datumKase, List<Racun> racuni, Vlasnik vlasnik, Konobar konobar);

    void loadTemplate();

}
