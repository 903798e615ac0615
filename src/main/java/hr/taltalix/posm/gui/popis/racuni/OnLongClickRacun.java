/*
 * Event for a long press on a receipt. It is built only through create, which rejects a null
 * receipt with a NullPointerException.
 */
package hr.taltalix.posm.gui.popis.racuni;

import com.google.common.base.Preconditions;

import hr.taltalix.posm.persistence.data.domain.Racun;

public class OnLongClickRacun {
    private final Racun racun;

    private OnLongClickRacun(final Racun racun) {
        this.racun = Preconditions.checkNotNull(racun);
    }

    public static OnLongClickRacun create(final Racun racun) {
        return new OnLongClickRacun(racun);
    }

    public Racun getRacun() {
        return racun;
    }
}
