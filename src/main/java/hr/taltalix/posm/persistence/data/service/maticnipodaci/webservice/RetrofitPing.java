/*
 * Declares a GET to info/ping with no body, for checking that the server answers.
 */
package hr.taltalix.posm.persistence.data.service.maticnipodaci.webservice;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RetrofitPing {

    @GET("info/ping")
    Call<Void> ping();

}
