/*
 * Event that carries the newly selected receipt; the constructor rejects null, so subscribers
 * always get a non-null Racun.
 */
package hr.taltalix.posm.gui.popis.racuni;

import com.google.common.base.Preconditions;

import hr.taltalix.posm.persistence.data.domain.Racun;

public class ChangeSelectedRacunEvent {
    private final Racun odabraniRacun;

    public ChangeSelectedRacunEvent(final Racun odabraniRacun) {
        this.odabraniRacun = Preconditions.checkNotNull(odabraniRacun);
    }

    public Racun getOdabraniRacun() {
        return odabraniRacun;
    }
}
