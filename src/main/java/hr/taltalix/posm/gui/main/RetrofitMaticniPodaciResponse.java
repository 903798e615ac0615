/*
 * Holds lists of Asortiman, Kasa, Konobar, Vlasnik and VrstaPlacanja as given, without copying.
 * isSuccessful is true only when all five lists are non-null and non-empty, so one missing or
 * empty list, such as no Vlasnik rows, makes the whole response count as failed.
 */
package hr.taltalix.posm.gui.main;

import hr.taltalix.posm.persistence.data.domain.Asortiman;
import hr.taltalix.posm.persistence.data.domain.Kasa;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;

import java.util.List;

public class RetrofitMaticniPodaciResponse {

    private final List<Asortiman> asortiman;
    private final List<Kasa> kasa;
    private final List<Konobar> konobari;
    private final List<Vlasnik> vlasnik;
    private final List<VrstaPlacanja> vrstePlacanja;

    public RetrofitMaticniPodaciResponse(List<Asortiman> asortiman, List<Kasa> kasa, List<Konobar> konobari, List<Vlasnik> vlasnik, List<VrstaPlacanja> vrstePlacanja) {
        this.asortiman = asortiman;
        this.kasa = kasa;
        this.konobari = konobari;
        this.vlasnik = vlasnik;
        this.vrstePlacanja = vrstePlacanja;
    }

    public List<Asortiman> getAsortiman() {
        return asortiman;
    }

    public List<Kasa> getKasa() {
        return kasa;
    }

    public List<Konobar> getKonobari() {
        return konobari;
    }

    public List<Vlasnik> getVlasnik() {
        return vlasnik;
    }

    public List<VrstaPlacanja> getVrstePlacanja() {
        return vrstePlacanja;
    }

    public boolean isSuccessful() {
        // && short-circuits, so checking stops at the first list that is not populated.
        return isPopulated(asortiman) && isPopulated(kasa) && isPopulated(konobari) && isPopulated(vlasnik) && isPopulated(vrstePlacanja);
    }

    /**
     * A raw List parameter lets one helper serve all five element types; null and empty both count
     * as not populated.
     */
    private boolean isPopulated(List list) {
        if (list == null) {
            return false;
        }
        return !list.isEmpty();
    }
}
