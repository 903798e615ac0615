/*
 * Supplies Retrofit service proxies, one for data exchange and one for a ping against a given base
 * URL; both can throw, so callers must catch or pass on Exception.
 */
package hr.taltalix.posm.gui.main;

import hr.taltalix.posm.persistence.data.service.maticnipodaci.webservice.RetrofitDataExchanger;
import hr.taltalix.posm.persistence.data.service.maticnipodaci.webservice.RetrofitPing;

public interface RetrofitWebService {
    RetrofitDataExchanger getRetrofit() throws Exception;

    RetrofitPing getRetrofitForPing(String baseUrl) throws Exception;
}
