/*
 * Reloads master data for the cash register code stored in preferences. Before loading, it checks
 * that the code is present and that the data loader service accepts the existing receipts for it.
 * The boolean load runs the master-data loader and, only if that succeeds, the counter loader. The
 * ProgressDialog variant runs the same checks and then hands the work to the master-data loader's
 * progress-aware overload. Each failure is reported to the user as a short toast.
 */
package hr.taltalix.posm.gui.main;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.common.base.Strings;

import hr.taltalix.posm.persistence.data.service.DataLoaderService;

import javax.inject.Inject;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultDataLoader implements DataLoader {

    protected final Logger logger = LoggerFactory.getLogger(this.getClass().toString());

    private final PosPreferences posPreferences;
    private final UserFeedback userFeedback;

    /**
     * Providers are resolved with get() inside each load call, so the loaders are obtained when
     * loading runs and not at construction.
     */
    private final Provider<DataMaticniLoader> dataMaticniLoader;
    private final Provider<BrojacLoader> brojacLoader;
    private final DataLoaderService dataLoaderService;

    @Inject
    public DefaultDataLoader(PosPreferences posPreferences,
                             UserFeedback userFeedback,
                             Provider<DataMaticniLoader> dataMaticniLoader,
                             Provider<BrojacLoader> brojacLoader,
                             DataLoaderService dataLoaderService) {
        this.posPreferences = posPreferences;
        this.userFeedback = userFeedback;
        this.dataMaticniLoader = dataMaticniLoader;
        this.brojacLoader = brojacLoader;
        this.dataLoaderService = dataLoaderService;
    }

    @Override
    public boolean load() {
        String sifraKase = posPreferences.getSifraKase();
        if (!isSifraKaseIspravna(sifraKase)) {
            return false;
        }

        // On a false result the counters are not loaded and the caller gets false.
        if (!dataMaticniLoader.get().eraseInsertAllData(sifraKase)) {
            userFeedback.shortToast("Greška sa učitavanjem matičnih podataka. Provjerite postavke kase.");
            return false;
        }

        // The counter loader's outcome does not affect the result; load returns true once master
        // data succeeded.
        brojacLoader.get().load(sifraKase);

        return true;
    }

    @Override
    public void load(ProgressDialog progressDialog, Context context) {
        String sifraKase = posPreferences.getSifraKase();
        if (!isSifraKaseIspravna(sifraKase)) {
            return;
        }
        // This path loads no counters and reports no result to the caller.
        dataMaticniLoader.get().eraseInsertAllData(sifraKase, progressDialog, context);
    }

    /**
     * The null-or-empty check runs first, so the service is never asked about a missing code;
     * either failure shows its own toast.
     */
    private boolean isSifraKaseIspravna(String sifraKase) {
        if (Strings.isNullOrEmpty(sifraKase)) {
            userFeedback.shortToast("Šifra kase nije upisana ili je prazna. Upišite šifru kase.");
            return false;
        }
        if (!dataLoaderService.isRacuniIstaSifraKase(sifraKase)) {
            userFeedback.shortToast("Postoje računi čija šifra računa nije jednaka šifri kase. Provjerite podatke.");
            return false;
        }
        return true;
    }
}
