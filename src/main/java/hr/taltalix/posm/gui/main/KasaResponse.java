/*
 * Carries a list of Kasa records that Gson maps from the JSON field "kasa".
 */
package hr.taltalix.posm.gui.main;

import com.google.gson.annotations.SerializedName;

import hr.taltalix.posm.persistence.data.domain.Kasa;

import java.util.List;

public class KasaResponse {

    /**
     * Gson fills this field reflectively by the key "kasa", even though the field is final.
     */
    @SerializedName("kasa")
    private final List<Kasa> kase;

    public KasaResponse(List<Kasa> kase) {
        this.kase = kase;
    }

    public List<Kasa> getKase() {
        return kase;
    }
}
