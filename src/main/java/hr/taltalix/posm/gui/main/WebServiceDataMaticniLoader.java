/*
 * Fetches master data for one cash register from a web service, stores it locally, and then makes
 * sure a receipt counter exists for the current year. eraseInsertAllData lazily obtains the
 * Retrofit exchanger and wraps each of five callback-based calls (assortment, register, waiters,
 * owner, payment types) in an RxJava Single. It zips them into one combined response, subscribes
 * on the io scheduler and handles the result on the Android main thread, where the five DAOs are
 * filled and provjeraBrojaca runs. A failed fetch shows an error popup and continues as an empty
 * list, so one failure does not cancel the others.
 */
package hr.taltalix.posm.gui.main;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.common.base.Optional;

import hr.taltalix.posm.gui.util.AlertUtils;
import hr.taltalix.posm.persistence.data.domain.Asortiman;
import hr.taltalix.posm.persistence.data.domain.Kasa;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;
import hr.taltalix.posm.persistence.data.service.DataLoaderService;
import hr.taltalix.posm.persistence.data.service.DateTimeService;
import hr.taltalix.posm.persistence.data.service.maticnipodaci.webservice.RetrofitDataExchanger;
import hr.taltalix.posm.persistence.db.dao.DaoAsortiman;
import hr.taltalix.posm.persistence.db.dao.DaoKasa;
import hr.taltalix.posm.persistence.db.dao.DaoKonobar;
import hr.taltalix.posm.persistence.db.dao.DaoVlasnik;
import hr.taltalix.posm.persistence.db.dao.DaoVrstaPlacanja;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

/**
 * One object serves both as the master-data loader and as the counter loader; load is the counter
 * entry point, and eraseInsertAllData also calls it after a successful import.
 */
public class WebServiceDataMaticniLoader implements DataMaticniLoader, BrojacLoader {
    /**
     * Class.toString prefixes the name with "class ", so the logger name carries that prefix
     * rather than the bare class name.
     */
    private final Logger logger = LoggerFactory.getLogger(this.getClass().toString());
    private final RetrofitWebService retrofitWebService;
    private final DaoVlasnik daoVlasnik;
    private final DaoKonobar daoKonobar;
    private final DaoKasa daoKasa;
    private final DaoAsortiman daoAsortiman;
    private final DaoVrstaPlacanja daoVrstaPlacanja;
    private final DateTimeService dateTimeService;
    private final DataLoaderService dataLoaderService;
    private final UserFeedback userFeedback;
    private final PosPreferences posPreferences;
    /**
     * Not final because it stays null until prepareRetrofit succeeds; after that every get* fetch
     * on this instance reuses it.
     */
    private RetrofitDataExchanger webService;

    @Inject
    public WebServiceDataMaticniLoader(
            RetrofitWebService retrofitWebService,
            DaoVlasnik daoVlasnik,
            DaoKonobar daoKonobar,
            DaoKasa daoKasa,
            DaoAsortiman daoAsortiman,
            DaoVrstaPlacanja daoVrstaPlacanja,
            DateTimeService dateTimeService,
            DataLoaderService dataLoaderService,
            UserFeedback userFeedback,
            PosPreferences posPreferences) {
        this.retrofitWebService = retrofitWebService;
        this.daoVlasnik = daoVlasnik;
        this.daoKonobar = daoKonobar;
        this.daoKasa = daoKasa;
        this.daoAsortiman = daoAsortiman;
        this.daoVrstaPlacanja = daoVrstaPlacanja;
        this.dateTimeService = dateTimeService;
        this.dataLoaderService = dataLoaderService;
        this.userFeedback = userFeedback;
        this.posPreferences = posPreferences;
    }

    @Override
    public boolean eraseInsertAllData(String path) {
        return false;
    }

    /**
     * The dialog is shown only after the exchanger is ready. A setup failure goes to userFeedback
     * and returns early, so no dialog opens and no popup appears.
     */
    @Override
    public void eraseInsertAllData(final String sifraKase, final ProgressDialog progressDialog, final Context context) {
        try {
            prepareRetrofit();
        } catch (Exception e) {
            userFeedback.alert(e.getMessage());
            return;
        }

        progressDialog.show();
        // Each source has its own onErrorResumeNext, so a failed fetch shows its popup and yields
        // an empty list. zip still completes, and the combined response's isSuccessful decides
        // whether anything is stored.
        Single<RetrofitMaticniPodaciResponse> zip = Single.zip(getAsortiman(sifraKase).onErrorResumeNext(e -> {
            logErrorResponse(context, e);
            return Single.just(Collections.emptyList());
        }), getKasa(sifraKase).onErrorResumeNext(e -> {
            logErrorResponse(context, e);
            return Single.just(Collections.emptyList());
        }), getKonobari(sifraKase).onErrorResumeNext(e -> {
            logErrorResponse(context, e);
            return Single.just(Collections.emptyList());
        }), getVlasnik(sifraKase).onErrorResumeNext(e -> {
            logErrorResponse(context, e);
            return Single.just(Collections.emptyList());
        }), getVrstePlacanja(sifraKase).onErrorResumeNext(e -> {
            logErrorResponse(context, e);
            return Single.just(Collections.emptyList());
        }), RetrofitMaticniPodaciResponse::new);
        // Subscribing on the io scheduler starts the five calls off the caller's thread, and
        // observeOn moves the result callbacks to the main thread, where the dialog and popups are
        // handled.
        zip
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RetrofitMaticniPodaciResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(RetrofitMaticniPodaciResponse response) {
                        // The dialog is dismissed before any popup, on both the success path and
                        // the error path.
                        progressDialog.dismiss();
                        // When the combined response is not successful, nothing is written, so the
                        // DAOs keep their earlier contents and the sifraKase flag stays unchanged.
                        if (!response.isSuccessful()) {
                            AlertUtils.showPopup(context, "Greška sa učitavanjem matičnih podataka. Provjerite konfiguraciju kase.\nNeki matični podaci su prazni ili nedostaju!", "Greška");
                            return;
                        }

                        // Storing runs before load, so the counter check runs after this run's
                        // data reached the DAOs. The sifraKase flag is set only after both steps
                        // return without throwing.
                        loadData(response);
                        load(sifraKase);
                        WebServiceDataMaticniLoader.this.posPreferences.setIsSifraKaseUpisana(Boolean.TRUE);
                        AlertUtils.showPopup(context, "Učitani matični podaci.", "Uspjeh");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        progressDialog.dismiss();
                        logErrorResponse(context, throwable);
                    }
                });
    }

    /**
     * Hands each list from the combined response to its DAO, one call per entity type, in the same
     * order as the zip.
     */
    private void loadData(RetrofitMaticniPodaciResponse response) {
        daoAsortiman.loadData(response.getAsortiman());
        daoKasa.loadData(response.getKasa());
        daoKonobar.loadData(response.getKonobari());
        daoVlasnik.loadData(response.getVlasnik());
        daoVrstaPlacanja.loadData(response.getVrstePlacanja());
    }

    /**
     * The sifraKase argument is not used. The check reads the register through dataLoaderService
     * and returns FALSE only when no Kasa is found.
     */
    @Override
    public Boolean load(String sifraKase) {
        return provjeraBrojaca();
    }


    /**
     * Caches the exchanger on the first success. If getRetrofit throws, the field stays null and
     * the next eraseInsertAllData call tries again.
     */
    private void prepareRetrofit() throws Exception {
        if (webService != null) {
            return;
        }

        webService = retrofitWebService.getRetrofit();
    }

    // ~ Brojač
    private Boolean provjeraBrojaca() {
        // Seeds the current year's counter from the stored register. With existing receipts from
        // the same year it continues from zadnjiRbr, with receipts from another year it restarts
        // at 0, and with no receipts it takes zadnjiRbr as imported.
        Integer currentYear = dateTimeService.getCurrentYear();
        Optional<Kasa> kasaOpt = dataLoaderService.getKasa();

        // Without a Kasa record there is no last number to seed from, so no counter is created.
        if (!kasaOpt.isPresent()) {
            return Boolean.FALSE;
        }
        Kasa kasa = kasaOpt.get();

        Date datumZadnjegRacuna = kasa.getDatumZadnjegRacuna();
        Integer zadnjiRbr = kasa.getZadnjiRbr();

        // Example: with receipts present and zadnjiRbr 57, a last receipt from this year seeds the
        // counter at 57, and one from another year seeds it at 0. In both cases an already
        // existing counter for the year is left as it is.
        if (dataLoaderService.isPostojeRacuni()) {
            boolean sadaIPrijeSuUIstojGodini = dateTimeService.isSameYear(datumZadnjegRacuna);

            if (sadaIPrijeSuUIstojGodini) {
                logger.info("Ako postoje računi zašto ih brisati?");
                stvoriBrojacAkoNePostoji(currentYear, zadnjiRbr);
            } else {
                stvoriBrojacAkoNePostoji(currentYear, 0);
            }
        } else {
            // There are no local receipts, so the last number from the register data becomes the
            // starting point.
            logger.info("Ne postoje računi. Učitaj podatke iz GAS-a.");
            stvoriBrojacAkoNePostoji(currentYear, zadnjiRbr);
        }

        // TRUE means the check ran, not that a counter was created; a year that already had a
        // counter also returns TRUE.
        return Boolean.TRUE;
    }

    /**
     * Creates a counter only when dataLoaderService reports none for the year. createBrojac runs
     * before updateBrojac so the counter exists when its last number is set.
     */
    private void stvoriBrojacAkoNePostoji(Integer godina, Integer zadnjiRbr) {
        boolean postojeBrojacZaIstuGodinu = dataLoaderService.isPostojeBrojaci(godina);
        if (postojeBrojacZaIstuGodinu) {
            logger.info("Ako postoji brojač zašto ga mijenjati?");
        } else {
            dataLoaderService.createBrojac(godina);
            dataLoaderService.updateBrojac(zadnjiRbr, godina);
        }
    }

    /**
     * Wraps an asynchronous Retrofit call in a Single. A non-2xx status fails with the code, the
     * message and the error-body text, a null body fails with its own message, and a transport
     * failure passes its throwable on. The other get* methods follow the same pattern for their
     * endpoints.
     */
    @EverythingIsNonNull
    private Single<List<Vlasnik>> getVlasnik(String sifraKase) {
        return Single.create(emitter -> webService.getVlasnik(sifraKase).enqueue(new Callback<VlasnikResponse>() {
            @Override
            public void onResponse(Call<VlasnikResponse> call, Response<VlasnikResponse> response) {
                if (!response.isSuccessful()) {
                    String errorMessage = getErrorMessage(response);
                    emitter.onError(new Exception("Dohvat vlasnika nije uspio:\n" + response.code() + " - " + response.message() + "\n" + errorMessage));
                    return;
                }

                VlasnikResponse vlasnikResponse = response.body();
                if (vlasnikResponse == null) {
                    emitter.onError(new Exception("VlasnikResponse body je NULL."));
                    return;
                }

                emitter.onSuccess(vlasnikResponse.getVlasnik());
            }

            @Override
            public void onFailure(Call<VlasnikResponse> call, Throwable t) {
                emitter.onError(t);
            }

        }));
    }

    /**
     * Same call-to-Single wrapping as getVlasnik, here for the waiter list of the given register
     * code.
     */
    @EverythingIsNonNull
    private Single<List<Konobar>> getKonobari(String sifraKase) {
        return Single.create(emitter -> webService.getKonobari(sifraKase).enqueue(new Callback<KonobariResponse>() {
            @Override
            public void onResponse(Call<KonobariResponse> call, Response<KonobariResponse> response) {
                if (!response.isSuccessful()) {
                    String errorMessage = getErrorMessage(response);
                    emitter.onError(new Exception("Dohvat konobara nije uspješan:\n" + response.code() + " - " + response.message() + "\n" + errorMessage));
                    return;
                }

                KonobariResponse konobariResponse = response.body();
                if (konobariResponse == null) {
                    emitter.onError(new Exception("KonobariResponse body je NULL."));
                    return;
                }

                emitter.onSuccess(konobariResponse.getKonobari());
            }

            @Override
            public void onFailure(Call<KonobariResponse> call, Throwable t) {
                emitter.onError(t);
            }
        }));
    }

    /**
     * Same wrapping, here for the register records of the given code.
     */
    @EverythingIsNonNull
    private Single<List<Kasa>> getKasa(String sifraKase) {
        return Single.create(emitter -> webService.getKasa(sifraKase).enqueue(new Callback<KasaResponse>() {
            @Override
            public void onResponse(Call<KasaResponse> call, Response<KasaResponse> response) {
                if (!response.isSuccessful()) {
                    String errorMessage = getErrorMessage(response);
                    emitter.onError(new Exception("Dohvat kase nije uspješan:\n" + response.code() + " - " + response.message() + "\n" + errorMessage));
                    return;
                }

                KasaResponse kasaResponse = response.body();
                if (kasaResponse == null) {
                    emitter.onError(new Exception("KasaResponse body je NULL."));
                    return;
                }

                emitter.onSuccess(kasaResponse.getKase());
            }

            @Override
            public void onFailure(Call<KasaResponse> call, Throwable t) {
                emitter.onError(t);
            }
        }));
    }

    /**
     * Same wrapping, here for the assortment of the given register code.
     */
    @EverythingIsNonNull
    private Single<List<Asortiman>> getAsortiman(String sifraKase) {
        return Single.create(emitter -> webService.getAsortiman(sifraKase).enqueue(new Callback<AsortimanResponse>() {
            @Override
            public void onResponse(Call<AsortimanResponse> call, Response<AsortimanResponse> response) {
                if (!response.isSuccessful()) {
                    String errorMessage = getErrorMessage(response);
                    emitter.onError(new Exception("Dohvat asortimana nije uspješan:\n" + response.code() + " - " + response.message() + "\n" + errorMessage));
                    return;
                }

                AsortimanResponse asortimanResponse = response.body();
                if (asortimanResponse == null) {
                    emitter.onError(new Exception("AsortimanResponse body je NULL."));
                    return;
                }

                emitter.onSuccess(asortimanResponse.getAsortiman());
            }

            @Override
            public void onFailure(Call<AsortimanResponse> call, Throwable t) {
                emitter.onError(t);
            }
        }));
    }

    /**
     * Same wrapping, here for the payment types of the given register code.
     */
    @EverythingIsNonNull
    private Single<List<VrstaPlacanja>> getVrstePlacanja(String sifraKase) {
        return Single.create(emitter -> webService.getVrstePlacanja(sifraKase).enqueue(new Callback<VrstePlacanjaResponse>() {
            @Override
            public void onResponse(Call<VrstePlacanjaResponse> call, Response<VrstePlacanjaResponse> response) {
                if (!response.isSuccessful()) {
                    String errorMessage = getErrorMessage(response);
                    emitter.onError(new Exception("Dohvat vrsta plaćanja nije uspješan:\n" + response.code() + " - " + response.message() + "\n" + errorMessage));
                    return;
                }

                VrstePlacanjaResponse vrstePlacanjaResponse = response.body();
                if (vrstePlacanjaResponse == null) {
                    emitter.onError(new Exception("VrstePlacanjaResponse body je NULL."));
                    return;
                }

                emitter.onSuccess(vrstePlacanjaResponse.getVrstePlacanja());
            }

            @Override
            public void onFailure(Call<VrstePlacanjaResponse> call, Throwable t) {
                emitter.onError(t);
            }
        }));
    }

    /**
     * Turns the error body into text for the exception message. A missing body or an IOException
     * while reading gives an empty string, so building the message cannot fail here. OkHttp's
     * string() consumes the body, so it can be read only once.
     */
    private <T> String getErrorMessage(Response<T> response) {
        try {
            ResponseBody errorBody = response.errorBody();
            if (errorBody == null) {
                return "";
            }
            return errorBody.string();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Reports an error in three places: standard output, the error log, and a popup titled Greška
     * in the given context. It runs once per failed fetch, so several failures show several
     * popups.
     */
    private void logErrorResponse(Context context, Throwable throwable) {
        String alertMessage = throwable.getMessage();
        System.out.println(alertMessage);
        logger.error(alertMessage);
        AlertUtils.showPopup(context, alertMessage, "Greška");
    }

}
