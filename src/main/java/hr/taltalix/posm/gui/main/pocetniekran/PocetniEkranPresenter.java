/*
 * Start-screen logic that wires each button of a PocetniEkranView. Each button either opens
 * another activity through intentFactory, asks the user something through userFeedback, or starts
 * an import or export through dataLoader or dataExporter. Web-service import and export share one
 * non-cancelable progress dialog, which is created in init. Both export actions are refused while
 * unfiscalized receipts or receipts with a null storno exist. Starting work runs the owner,
 * licence, certificate and working-year checks, and opens PrijavaActivity only when all of them
 * pass. setPocetniEkranView must be called before init.
 */
package hr.taltalix.posm.gui.main.pocetniekran;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputType;
import android.widget.EditText;

import com.google.common.base.Preconditions;

import hr.taltalix.posm.fiscal.keystore.FinaCertifikati;
import hr.taltalix.posm.fiscal.keystore.FinaKljuc;
import hr.taltalix.posm.fiscal.keystore.Keystore;
import hr.taltalix.posm.gui.main.DataExporter;
import hr.taltalix.posm.gui.main.DataLoader;
import hr.taltalix.posm.gui.main.IntentFactory;
import hr.taltalix.posm.gui.main.LogExporter;
import hr.taltalix.posm.gui.main.PosPreferences;
import hr.taltalix.posm.gui.main.SystemService;
import hr.taltalix.posm.gui.main.UserFeedback;
import hr.taltalix.posm.gui.main.certifikat.UcitavanjeCertifikata;
import hr.taltalix.posm.gui.main.konfiguracija.KonfiguracijaActivity;
import hr.taltalix.posm.gui.main.prijava.PrijavaActivity;
import hr.taltalix.posm.gui.util.AlertUtils;
import hr.taltalix.posm.gui.util.FontUtils;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.service.DataLoaderService;
import hr.taltalix.posm.persistence.data.service.DateTimeService;
import hr.taltalix.posm.persistence.data.service.KasaService;
import hr.taltalix.posm.persistence.data.service.RacunService;
import hr.taltalix.posm.persistence.db.util.HashConverter;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PocetniEkranPresenter {

    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());
    /**
     * Alert text shown by checkNefiskalizirani when an export is blocked.
     */
    public static final String MESSAGE = "Postoje nefiskalizirani računi. "
            + "Fiskalizirajte račune prije nego ponovno pokušate napraviti izvoz.";

    /**
     * Null until setPocetniEkranView is called, and init dereferences it.
     */
    private PocetniEkranView pocetniEkranView;
    @Inject
    private PosPreferences posPreferences;
    @Inject
    private DateTimeService dateTimeService;
    @Inject
    private SystemService systemService;
    @Inject
    private KasaService kasaService;
    @Inject
    private RacunService racunService;
    @Inject
    private DataLoaderService dataLoaderService;
    @Inject
    private Context context;
    @Inject
    private IntentFactory intentFactory;
    @Inject
    private DataLoader dataLoader;
    @Inject
    private DataExporter dataExporter;
    @Inject
    private LogExporter logExporter;
    @Inject
    private FinaCertifikati finaCertifikati;
    @Inject
    private Keystore keystore;
    @Inject
    private FinaKljuc finaKljuc;
    @Inject
    private UserFeedback userFeedback;
    /**
     * Created in init and passed to the web-service loader and exporters; it is non-cancelable, so
     * the user cannot dismiss it while they run.
     */
    private ProgressDialog progressDialog;

    @Inject
    public PocetniEkranPresenter() {
    }

    public void setPocetniEkranView(PocetniEkranView pocetniEkranView) {
        // Rejects null at once with a NullPointerException instead of failing later inside init.
        this.pocetniEkranView = Preconditions.checkNotNull(pocetniEkranView);
    }

    public void init() {
        FontUtils.setDefaultFont(context.getAssets());
        // Must run before the listeners are attached, since the import and export handlers pass
        // this dialog along.
        setProgressDialog();

        // Opening the certificate loader is gated behind a password dialog, and the EditText masks
        // what is typed.
        pocetniEkranView.getUcitavanjeCertifikataButton().setOnClickListener(v -> {
            final EditText text = new EditText(context);
            text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            DialogInterface.OnClickListener passwordListener = (dialog, which) -> {
                // The typed text is compared with this fixed string when the dialog is confirmed;
                // only an exact match opens the certificate screen, and anything else shows an
                // error.
                if (text.getText().toString().equals("ADMIN_PASSWORD_PLACEHOLDER")) ucitavanjeFiskalnogCertifikata();
                else userFeedback.error("Neispravna administratorska lozinka.");
            };

            userFeedback.dialogPassword(text, context, passwordListener);
        });

        pocetniEkranView.getKonfiguracijaKaseButton().setOnClickListener(v -> konfiguracijaKase());

        pocetniEkranView.getUvozMaticnihPodatakaButton().setOnClickListener(v -> ucitajMaticnePodatke());

        pocetniEkranView.getPocetakRadaButton().setOnClickListener(v -> onClickPocetakRada());

        // Each click builds a fresh Calendar at the current moment, and the date picker then
        // overwrites its date fields with the chosen day.
        pocetniEkranView.getIzvozPodatakaButton().setOnClickListener(v -> onClickIzvozPodataka(Calendar.getInstance()));

        pocetniEkranView.getIzvozSvihPodatakaButton().setOnClickListener(v -> onClickIzvozSvihPodataka());

        pocetniEkranView.getIzlazButton().setOnClickListener(v -> onClickIzlaz());
    }

    private void setProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Molimo pričekajte...");
        progressDialog.setCancelable(false);
    }

    public void ucitavanjeFiskalnogCertifikata() {
        intentFactory.goToActivity(UcitavanjeCertifikata.class);
    }

    public void konfiguracijaKase() {
        intentFactory.goToActivity(KonfiguracijaActivity.class);
    }

    public void ucitajMaticnePodatke() {
        // The listener does not check which button fired it; it starts the web-service import
        // whenever the dialog invokes it.
        final DialogInterface.OnClickListener dialogClickListener =
                (dialog, which) -> ucitajMaticnePodatkePrekoWebServisa();
        userFeedback.dialog("Jeste li sigurni da želite uvesti matične podatke?", dialogClickListener);
    }
	
	/*
	webservice
	*/

    private void ucitajMaticnePodatkePrekoWebServisa() {
        // With no server URL stored, the import stops here with an alert and the progress dialog
        // is never shown.
        if (posPreferences.getServerUrl().isEmpty()) {
            userFeedback.alert("Nije upisan URL web servisa za dohvat matičnih podataka! ");
            return;
        }

        // Progress display and the result message are left to dataLoader, which receives the
        // shared dialog and the context.
        dataLoader.load(progressDialog, context);
    }

	/*
    datoteke
	*/

    private void ucitajMaticnePodatkePrekoDatoteka() {

        try {
            boolean isLoaded = dataLoader.load();
            // A false result from the file loader shows an alert and leaves the preference flag
            // unchanged.
            if (!isLoaded) {
                userFeedback.alert("Nisu učitani podaci!");
                return;
            }

            // The flag is set only after a successful load.
            posPreferences.setIsSifraKaseUpisana(true);
            userFeedback.success("Učitani matični podaci.");

        } catch (Exception e) {
            e.printStackTrace();

            // The exception message is both logged and shown to the user.
            String message = e.getMessage();
            logger.error(message);
            userFeedback.alert(message);
        }
    }
	
	/*
	datum
	*/

    public void onClickIzvozPodataka(final Calendar calendar) {
        // The check runs before the picker opens, so a blocked export never shows the calendar.
        if (checkNefiskalizirani()) return;

        // DatePicker months are zero-based, like Calendar.MONTH, so the value is stored unchanged;
        // picking the third month gives month 2, which equals Calendar.MARCH.
        userFeedback.calendar(calendar, (datePicker, year, month, day) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DATE, day);
            izvozPodatakaPrekoWebServisa(calendar);
        });
    }

    private void izvozPodatakaPrekoWebServisa(Calendar calendar) {
        try {
            logger.info("Priprema za izvoz podataka.");
            // The success message below is shown as soon as exportData returns, and the chosen day
            // is formatted with AlertUtils.
            dataExporter.exportData(calendar, context, progressDialog);
            String date = AlertUtils.simpleFormatCalendar(calendar);
            userFeedback.success(String.format("Izvoz podataka za %s završen.", date));

        } catch (Exception e) {
            e.printStackTrace();
            userFeedback.alert(e.getMessage());
        }
    }

    private void izvozPodatakaUDatoteku(Calendar calendar) {
        try {
            logger.info("Priprema za izvoz podataka.");
            dataExporter.exportData(calendar);
            String date = AlertUtils.simpleFormatCalendar(calendar);
            userFeedback.success(String.format("Izvoz podataka za %s završen.", date));

        } catch (Exception e) {
            e.printStackTrace();
            userFeedback.alert(e.getMessage());
        }
    }

    public void onClickIzvozSvihPodataka() {
        // Uses the same guard as the per-date export before exporting everything through the web
        // service.
        if (checkNefiskalizirani()) return;
        izvozPutemWebServisa();
    }

    private void izvozPutemWebServisa() {
        logger.info("Priprema za izvoz podataka.");

        try {
            // Unlike the per-date export, only a failure is reported here; success feedback is not
            // given by this method.
            dataExporter.exportData(context, progressDialog);
        } catch (Exception e) {
            userFeedback.alert(e.getMessage());
        }
    }

    private void izvozPutemDatoteke() {
        try {
            logger.info("Priprema za izvoz podataka.");
            dataExporter.exportData();

            userFeedback.success("Izvoz svih podataka završen.");

        } catch (Exception e) {
            String message = e.getMessage();
            logger.error(message);
            userFeedback.alert(message);
        }
    }

    /**
     * Returns true when export must be blocked. The two query results are merged into one list, so
     * one receipt from either query is enough; for example, zero unfiscalized receipts plus one
     * with a null storno gives size 1, which triggers the alert.
     */
    private boolean checkNefiskalizirani() {
        List<Racun> neFiskaliziraniRacuni = racunService.findAllNefiskalizirani();
        neFiskaliziraniRacuni.addAll(racunService.findAllStornoNull());

        if (neFiskaliziraniRacuni.size() > 0) {
            userFeedback.alert(MESSAGE);
            return true;
        }

        return false;
    }

    public void onClickPocetakRada() {

        // All three checks run on every click, with no short-circuit, so each failing check shows
        // its own alert; the certificate check also loads the keystore as a side effect.
        boolean isPostojiVlasnik = isPostojiVlasnik();
        boolean isAplikacijaLicencirana = isAplikacijaLicencirana();
        boolean isCertifikatLoadan = isUcitanFiskalniCertifikat();

        boolean isNovaRadnaGodina;

        // An exception while checking the year shows an error and aborts without opening the login
        // screen.
        try {
            isNovaRadnaGodina = isNovaRadnaGodina();

        } catch (Exception e) {
            logger.error(e.getMessage());
            userFeedback.error(e.getMessage());
            return;
        }

        if (isPostojiVlasnik &&
                isAplikacijaLicencirana &&
                !isNovaRadnaGodina &&
                isCertifikatLoadan) {
            intentFactory.goToActivity(PrijavaActivity.class);
        }
    }

    private Boolean isNovaRadnaGodina() {
        Integer currentYear = dateTimeService.getCurrentYear();

        // A year counts as new when no counters exist for the year that dateTimeService reports;
        // the user is then told to reload master data.
        boolean isPostojeBrojaciForYear = dataLoaderService.isPostojeBrojaci(currentYear);

        boolean isNovaRadnaGodina = !isPostojeBrojaciForYear;
        if (isNovaRadnaGodina) {
            userFeedback.alert("Ovo je nova radna godina. " +
                    "Molim učitajte matične podatke ponovno kako bismo pomakli radnu godinu.");
        }

        return isNovaRadnaGodina;
    }

    private boolean isUcitanFiskalniCertifikat() {
        String fiscalPassword = posPreferences.getFiscalPassword();

        try {
            // Certificates, keystore data and the key are loaded in this order, and the key is
            // opened with the stored fiscal password; any exception makes the check fail.
            finaCertifikati.loadCertificates();
            keystore.loadKeystoreData();
            finaKljuc.loadKeyStore(fiscalPassword);

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            userFeedback.alert("Greška sa učitavanjem certifikata. Pokušajte (ponovno) učitati certifikat."
                    + e.getMessage());

            return false;
        }
    }

    private boolean isAplikacijaLicencirana() {
        String androidId = posPreferences.getAndroidId();
        String licenceId = posPreferences.getLicenceId();

        // A missing Android id or a missing licence id is treated as no licence entered.
        if (licenceId == null || androidId == null) {
            userFeedback.alert("Upišite licencu kase!");
            return false;
        }

        // The licence is valid only when it equals the SHA-1 hash of the Android id with a fixed
        // suffix appended, as produced by HashConverter.
        if (!HashConverter.sha1Hash(androidId + "iii").equals(licenceId)) {
            userFeedback.alert("Neispravna licenca!");
            return false;
        }

        return true;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = systemService.getConnectivityManager();
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case is reported
        // as no internet connection.
        if (activeNetwork == null) {
            userFeedback.alert("Ne postoji konekcija na internet.");
            return false;
        }

        return true;
    }

    private boolean isPostojiVlasnik() {
        // The owner flag is checked first, then the owner record itself; only the first failing
        // check shows its alert.
        if (!kasaService.isPostojiVlasnik()) {
            userFeedback.alert("Ne postoje definirani podaci za vlasnika kase!");
            return false;
        }

        if (kasaService.getVlasnik() == null) {
            userFeedback.alert("Neispravan vlasnik. Provjerite matične podatke.");
            return false;
        }

        return true;
    }

    private void onClickIzlaz() {
        // The app closes only when the injected context is an Activity; finishAndRemoveTask ends
        // it and also removes the task from the recent-apps list.
        if (context instanceof Activity)
            ((Activity) context).finishAndRemoveTask();
    }
}
