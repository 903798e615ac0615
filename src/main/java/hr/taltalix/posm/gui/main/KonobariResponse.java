/*
 * Holds a list of Konobar records that Gson maps to or from the JSON field "konobari"; the list is
 * kept and returned as given, not copied.
 */
package hr.taltalix.posm.gui.main;

import com.google.gson.annotations.SerializedName;

import hr.taltalix.posm.persistence.data.domain.Konobar;

import java.util.List;

public class KonobariResponse {

    @SerializedName("konobari")
    private final List<Konobar> konobari;

    public KonobariResponse(List<Konobar> konobari) {
        this.konobari = konobari;
    }

    public List<Konobar> getKonobari() {
        return konobari;
    }
}
