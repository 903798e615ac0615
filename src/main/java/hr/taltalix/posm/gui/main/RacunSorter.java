/*
 * Contract for grouping Racun lists under Calendar keys and fetching the list stored for one
 * Calendar; SimpleRacunSorter groups by day.
 */
package hr.taltalix.posm.gui.main;

import hr.taltalix.posm.persistence.data.domain.Racun;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public interface RacunSorter {

    Map<Calendar, List<Racun>> sortInMap(List<Racun> setNeposlanihRacuna);

    List<Racun> getRacuniZaDatum(Calendar calendar);
}
