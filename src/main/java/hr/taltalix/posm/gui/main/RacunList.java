/*
 * Wraps a list of Racun objects; the list is stored and returned as given, not copied.
 */
package hr.taltalix.posm.gui.main;

import hr.taltalix.posm.persistence.data.domain.Racun;

import java.util.List;

public class RacunList {

    private final List<Racun> racuni;

    public RacunList(List<Racun> racuni) {
        this.racuni = racuni;
    }

    public List<Racun> getRacuni() {
        return racuni;
    }
}
