/*
 * Uploads Racun records to the server through Retrofit. The Context variant first fetches the kasa
 * record for the stored kasa code, takes its zadnjiRbr and sends what racunService.findAllAfterRbr
 * returns; the Calendar variant sends the Racun list findAllForDatum gives for that date. Both end
 * in sendRacuni, which converts to RacunData and enqueues the upload. Calls are asynchronous, so
 * outcomes are handled in callbacks, where the dialog is dismissed before a popup is shown.
 */
package hr.taltalix.posm.gui.main;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.common.base.Preconditions;

import hr.taltalix.posm.gui.util.AlertUtils;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.service.RacunService;
import hr.taltalix.posm.persistence.data.service.maticnipodaci.webservice.RetrofitDataExchanger;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class RetrofitDataExporter implements DataExporter {

    private final Logger logger = LoggerFactory.getLogger(getClass().toString());

    private final PosPreferences posPreferences;
    private final RacunService racunService;
    private final RetrofitWebService retrofitWebService;

    @Inject
    public RetrofitDataExporter(PosPreferences posPreferences, RacunService racunService, RetrofitWebService retrofitWebService) {
        this.posPreferences = posPreferences;
        this.racunService = racunService;
        this.retrofitWebService = retrofitWebService;
    }

    @Override
    public void exportData(Context context, final ProgressDialog progressDialog) throws Exception {
        // getRetrofit can throw before progressDialog.show, so that failure reaches the caller
        // with no dialog on screen.
        final RetrofitDataExchanger webService = retrofitWebService.getRetrofit();
        progressDialog.show();
        // enqueue returns at once, so exportData returns before the kasa reply has arrived.
        webService.getKasa(posPreferences.getSifraKase()).enqueue(new Callback<KasaResponse>() {
            @Override
            public void onResponse(Call<KasaResponse> call, Response<KasaResponse> response) {
                // A non-2xx reply stops the export; the error body text becomes the popup message,
                // or an empty string when there is none.
                if (!response.isSuccessful()) {
                    progressDialog.dismiss();
                    String errorMessage = getErrorMessage(response);
                    AlertUtils.showPopup(context, errorMessage, "Greška");
                    return;
                }
                KasaResponse kasaResponse = response.body();
                handleKasaResponse(kasaResponse, context, webService, progressDialog);
            }

            @Override
            public void onFailure(Call<KasaResponse> call, Throwable t) {
                progressDialog.dismiss();
                AlertUtils.showPopup(context, t.getMessage(), "Greška");
            }
        });
    }

    @Override
    public void exportData() {

    }

    @Override
    public void exportData(Calendar calendar) {

    }

    @Override
    public void exportData(Calendar calendar, Context context, ProgressDialog progressDialog) throws Exception {
        // checkNotNull throws NullPointerException on a null result, and that reaches the caller
        // rather than a popup because it is thrown before sendRacuni.
        List<Racun> racuni = Preconditions.checkNotNull(racunService.findAllForDatum(calendar));
        RetrofitDataExchanger retrofit = retrofitWebService.getRetrofit();
        sendRacuni(racuni, retrofit, context, progressDialog);
    }

    private void handleKasaResponse(KasaResponse kasaResponse, final Context context, RetrofitDataExchanger webService,
                                    final ProgressDialog progressDialog) {

        // Each failed check closes the dialog and shows a popup, so the upload is never sent.
        if (kasaResponse == null) {
            progressDialog.dismiss();
            AlertUtils.showPopup(context, "KasaResponse je NULL.", "Greška");
            return;
        }
        if (kasaResponse.getKase() == null || kasaResponse.getKase().isEmpty()) {
            progressDialog.dismiss();
            AlertUtils.showPopup(context, "Server nije vratio podatke o kasi.", "Greška");
            return;
        }
        List<Racun> racuniToSend = getRacuniToSendBasedOnKasaResponse(kasaResponse);
        sendRacuni(racuniToSend, webService, context, progressDialog);
    }

    /**
     * Only the first entry in getKase is read; handleKasaResponse has refused a null or empty list.
     */
    private List<Racun> getRacuniToSendBasedOnKasaResponse(KasaResponse kasaResponse) {
        Integer zadnjiRbr = kasaResponse.getKase().get(0).getZadnjiRbr();
        return racunService.findAllAfterRbr(zadnjiRbr);
    }

    /**
     * Turns anything thrown while building or enqueuing the upload, including the Preconditions
     * failures below, into a dismissed dialog, a log entry and a popup with the exception message;
     * errors after enqueue are handled in the callbacks instead.
     */
    private void sendRacuni(List<Racun> racuniToSend, RetrofitDataExchanger webService, Context context, ProgressDialog progressDialog) {
        try {
            sendRacuniToWebService(webService, racuniToSend, context, progressDialog);
        } catch (Exception ex) {
            progressDialog.dismiss();
            ex.printStackTrace();
            logger.error(ex.getMessage());

            AlertUtils.showPopup(context, ex.getMessage(), "Greška");
        }
    }

    @EverythingIsNonNull
    private void sendRacuniToWebService(RetrofitDataExchanger webService, List<Racun> racuniToSend, final Context context, final ProgressDialog progressDialog) throws Exception {
        // An empty list makes checkArgument throw IllegalArgumentException with the second
        // message, which sendRacuni then shows to the user.
        Preconditions.checkNotNull(racuniToSend, "Ne postoje računi!");
        Preconditions.checkArgument(!racuniToSend.isEmpty(), "Za izvoz podataka trebaju postojati računi koji nisu izvezeni.");

        final String sifraKase = posPreferences.getSifraKase();
        List<RacunData> racuniData = RacunDataFactory.getInstance().createRacuniData(racuniToSend);
        if (racuniData.isEmpty()) {
            progressDialog.dismiss();
            return;
        }
        Call<Void> call = webService.sendRacuni(sifraKase, racuniData);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                progressDialog.dismiss();
                if (!response.isSuccessful()) {
                    String errorMessage = getErrorMessage(response);
                    // The log line joins status code, reason phrase and error body, while the user
                    // sees only the body text.
                    String logMessage = "Greška kod slanja prometa: " + response.code() + " " + response.message() + errorMessage;
                    logger.error(logMessage);
                    AlertUtils.showPopup(context, errorMessage, "Greška");
                    return;
                }
                AlertUtils.showPopup(context, "Izvoz svih podataka završen.", "Uspjeh");
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                progressDialog.dismiss();
                logger.error(t.getMessage());
                AlertUtils.showPopup(context, t.getMessage(), "Greška");
            }
        });
    }

    /**
     * string() reads the error body fully, and an IOException while reading gives an empty
     * message, so callers always get a non-null String.
     */
    private <T> String getErrorMessage(Response<T> response) {
        try {
            ResponseBody responseBody = response.errorBody();
            return responseBody == null ? "" : responseBody.string();
        } catch (IOException e) {
            return "";
        }
    }
}
