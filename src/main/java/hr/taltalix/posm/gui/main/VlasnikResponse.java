/*
 * Gson response wrapper: the JSON array under the key vlasnik becomes a list of Vlasnik records,
 * and the getter returns it as stored.
 */
package hr.taltalix.posm.gui.main;

import com.google.gson.annotations.SerializedName;

import hr.taltalix.posm.persistence.data.domain.Vlasnik;

import java.util.List;

public class VlasnikResponse {
    @SerializedName("vlasnik")
    private final List<Vlasnik> vlasnik;

    public VlasnikResponse(List<Vlasnik> vlasnik) {
        this.vlasnik = vlasnik;
    }

    public List<Vlasnik> getVlasnik() {
        return vlasnik;
    }
}
