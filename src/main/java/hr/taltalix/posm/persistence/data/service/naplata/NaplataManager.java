/*
 * Contract for charging a bill. Callers set the waiter, owner and payment type, then call naplati.
 * getRacunNaplacen reports whether the manager has marked a bill paid.
 */
package hr.taltalix.posm.persistence.data.service.naplata;

import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;

public interface NaplataManager {

    void naplati(Racun aRacun);

    void setKonobar(Konobar aKonobar);

    void setVlasnik(Vlasnik aVlasnik);

    void setVrstaPlacanja(VrstaPlacanja aVrstaPlacanja);

    Boolean getRacunNaplacen();
}
