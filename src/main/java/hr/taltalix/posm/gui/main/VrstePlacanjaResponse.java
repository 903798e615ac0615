/*
 * Gson response wrapper for payment types: the JSON array under the key vrste_placanja is
 * deserialized into the VrstaPlacanja list, which the getter returns as stored.
 */
package hr.taltalix.posm.gui.main;

import com.google.gson.annotations.SerializedName;

import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;

import java.util.List;

public class VrstePlacanjaResponse {
    @SerializedName("vrste_placanja")
    private final List<VrstaPlacanja> vrstePlacanja;

    public VrstePlacanjaResponse(List<VrstaPlacanja> vrstePlacanja) {
        this.vrstePlacanja = vrstePlacanja;
    }

    public List<VrstaPlacanja> getVrstePlacanja() {
        return vrstePlacanja;
    }
}
