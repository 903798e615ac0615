/*
 * Declares the Retrofit calls that fetch master data for one cash register and upload its bills.
 * Each path puts the register code in front of a fixed segment, so a code of K1 asks for
 * K1/asortiman relative to the client's base URL. The five GET calls return typed response
 * objects. The POST sends a list of bills as the request body.
 */
package hr.taltalix.posm.persistence.data.service.maticnipodaci.webservice;

import hr.taltalix.posm.gui.main.AsortimanResponse;
import hr.taltalix.posm.gui.main.KasaResponse;
import hr.taltalix.posm.gui.main.KonobariResponse;
import hr.taltalix.posm.gui.main.RacunData;
import hr.taltalix.posm.gui.main.VlasnikResponse;
import hr.taltalix.posm.gui.main.VrstePlacanjaResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RetrofitDataExchanger {

    @GET("{sifraKase}/asortiman")
    Call<AsortimanResponse> getAsortiman(@Path("sifraKase") String aSifraKase);

    @GET("{sifraKase}/konobari")
    Call<KonobariResponse> getKonobari(@Path("sifraKase") String aSifraKase);

    @GET("{sifraKase}/kase")
    Call<KasaResponse> getKasa(@Path("sifraKase") String aSifraKase);

    @GET("{sifraKase}/vrstePlacanja")
    Call<VrstePlacanjaResponse> getVrstePlacanja(@Path("sifraKase") String aSifraKase);

    @GET("{sifraKase}/vlasnik")
    Call<VlasnikResponse> getVlasnik(@Path("sifraKase") String aSifraKase);

    /**
     * Call<Void> means only the reply status matters; no reply body is read into an object.
     */
    @POST("{sifraKase}/racuni")
    Call<Void> sendRacuni(@Path("sifraKase") String aSifraKase, @Body List<RacunData> aRacuni);

}
