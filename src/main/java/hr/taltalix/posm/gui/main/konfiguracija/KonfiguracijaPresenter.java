/*
 * Drives the till configuration screen. init copies stored preferences and version names into the
 * view and attaches listeners for every button. The actions are writing the till code once,
 * exporting the database file, choosing a printer and printing a test page, a fiscal echo test, an
 * asynchronous server ping, saving the server profile and checking a licence. Saving the profile
 * and licensing first ask for an administrator password. The view and the progress dialog must be
 * set before init. Clicks share one piece of state, the printer connection in connectablePrinter,
 * which is created lazily and replaced whenever a printer is chosen.
 */
package hr.taltalix.posm.gui.main.konfiguracija;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.eventbus.Subscribe;

import hr.taltalix.posm.fiscal.util.echotest.FiscalEchoTest;
import hr.taltalix.posm.gui.main.PosPreferences;
import hr.taltalix.posm.gui.main.RetrofitWebService;
import hr.taltalix.posm.gui.main.UserFeedback;
import hr.taltalix.posm.gui.main.Version;
import hr.taltalix.posm.persistence.data.service.maticnipodaci.webservice.RetrofitPing;
import hr.taltalix.posm.persistence.db.util.HashConverter;
import hr.taltalix.posm.print.print.ConnectablePrinter;
import hr.taltalix.posm.print.print.PrintException;
import hr.taltalix.posm.print.util.PrinterFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KonfiguracijaPresenter {

    @Inject
    private PosPreferences posPreferences;

    @Inject
    private UserFeedback userFeedback;

    @Inject
    private Version version;

    @Inject
    private FiscalEchoTest fiscalEchoTest;

    @Inject
    private RetrofitWebService retrofitWebService;

    /**
     * Used only to locate the database file for export.
     */
    @Inject
    private Context context;

    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

    private KonfiguracijaView konfiguracijaView;

    /**
     * Kept across clicks. It stays null until the printer test or a printer choice creates it, and
     * each choice from the list replaces it.
     */
    private ConnectablePrinter connectablePrinter;

    private ProgressDialog progressDialog;

    @Inject
    public KonfiguracijaPresenter() {

    }

    public void setKonfiguracijaView(final KonfiguracijaView view) {
        this.konfiguracijaView = Preconditions.checkNotNull(view);
    }

    /**
     * Non-cancelable, so the user cannot dismiss it during a ping; only the ping callbacks close
     * it.
     */
    public void setProgressDialog(final ProgressDialog progressDialog) {
        progressDialog.setMessage("Molimo pričekajte...");
        progressDialog.setCancelable(false);

        this.progressDialog = Preconditions.checkNotNull(progressDialog);
    }

    public void init() {
        // The widgets are filled from stored preferences each time init runs, so the screen opens
        // with saved values.
        konfiguracijaView.getSifraKaseText().setText(posPreferences.getSifraKase());
        konfiguracijaView.getLicenceIdText().setText(posPreferences.getAndroidId());
        konfiguracijaView.getAppVersionText().setText(version.getVersionName());
        konfiguracijaView.getDbVersionText().setText(version.getDatabaseVersionName());
        konfiguracijaView.getUsernameText().setText(posPreferences.getUsername());
        konfiguracijaView.getPasswordText().setText(posPreferences.getPassword());
        konfiguracijaView.getServer().setText(posPreferences.getServerUrl());

        konfiguracijaView.getUpisSifreKaseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                upisSifreKase(konfiguracijaView.getSifraKaseText().getText().toString());
            }
        });

        // A long press on the till code button exports the database instead. Returning true
        // consumes the event, so the normal click does not also fire.
        konfiguracijaView.getUpisSifreKaseButton().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    // Every failure, from unwritable storage to a missing database file, ends in
                    // the same generic alert.
                    exportBaze("fiscal.db");
                    userFeedback.success("Uspješno izvezena kopija baze.");
                } catch (Exception e) {
                    e.printStackTrace();
                    userFeedback.alert("Greška sa exportom baze.");
                }

                return true;
            }
        });

        konfiguracijaView.getTestPrinterButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ako default printer nije postavljen, ponudi odabir
                if (posPreferences.getDefaultPrinter().isEmpty()) {
                    // The list's click listener in setDefaultPrinter stores the chosen name and
                    // assigns connectablePrinter.
                    setDefaultPrinter();
                }

                // also defaulta connectable printer po potrebi
                if (connectablePrinter == null) {
                    // A connection is created here only when no earlier choice or test has set
                    // one, so an existing connection is reused across tests.
                    connectablePrinter = PrinterFactory.getInstance().getConnectablePrinter(posPreferences.getDefaultPrinter());
                }

                testirajPrinter();
            }
        });

        // A long press always reopens the printer list, which is how to change a printer that is
        // already saved.
        konfiguracijaView.getTestPrinterButton().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setDefaultPrinter();

                return true;
            }
        });

        konfiguracijaView.getTestEchoButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testEcho();
            }
        });

        konfiguracijaView.getPingServerButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String username = konfiguracijaView.getUsernameText().getText().toString().trim();
                final String password = konfiguracijaView.getPasswordText().getText().toString().trim();
                final String server = konfiguracijaView.getServer().getText().toString().trim();

                // Username and password are required here, although only the server address is
                // passed to the ping.
                if (!isProfilePopulated(username, password, server)) return;

                try {
                    pingServer(server);
                } catch (Exception ex) {
                    // Only errors thrown before the call is enqueued reach this catch, such as a
                    // failure to build the ping client. Network results arrive in the ping
                    // callbacks.
                    userFeedback.alert(ex.getMessage());
                }
            }
        });

        konfiguracijaView.getSpremiButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A fresh password-type field is built for each click. The lambda reads its text
                // when it is invoked.
                EditText editText = new EditText(v.getContext());
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                userFeedback.dialogPassword(editText, v.getContext(), (dialog, which) -> {
                    if (isAdminPasswordCorrect(editText)) {
                        spremiPodatkeZaSpajanjeNaServer();
                    } else {
                        userFeedback.error("Neispravna administratorska lozinka.");
                    }
                });
            }
        });

        konfiguracijaView.getLicencirajButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                EditText editText = new EditText(v.getContext());
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                userFeedback.dialogPassword(editText, v.getContext(), (dialog, which) -> {
                    if (isAdminPasswordCorrect(editText)) {
                        // The licence text is read from the view when the admin check passes, not
                        // when the button was clicked.
                        licenciraj(konfiguracijaView.getLicenceIdText().getText().toString());
                    } else {
                        userFeedback.error("Neispravna administratorska lozinka.");
                    }
                });
            }
        });
    }

    /**
     * Compares the entered text exactly against a fixed constant, with no trimming, so a trailing
     * space fails.
     */
    private boolean isAdminPasswordCorrect(final EditText editText) {
        String password = editText.getText().toString();

        return password.equals("ADMIN_PASSWORD_PLACEHOLDER");
    }

    /**
     * Rereads and trims the three fields at save time and validates them. Nothing is stored when
     * validation fails.
     */
    private void spremiPodatkeZaSpajanjeNaServer() {
        final String username = konfiguracijaView.getUsernameText().getText().toString().trim();
        final String password = konfiguracijaView.getPasswordText().getText().toString().trim();
        final String server = konfiguracijaView.getServer().getText().toString().trim();

        if (!isProfilePopulated(username, password, server)) return;

        saveProfile(username, password, server);
    }

    /**
     * Callers pass trimmed values, so whitespace-only input counts as empty. Credentials are
     * checked before the server: with username "ana", an empty password and an empty server, only
     * the credentials alert is shown and false is returned.
     */
    private boolean isProfilePopulated(final String username, final String password, final String server) {
        if (username.isEmpty() || password.isEmpty()) {
            userFeedback.alert("Molimo unesite podatke za pristup serveru!");
            return false;
        }

        if (server.isEmpty()) {
            userFeedback.alert("Molimo unesite putanju servera.");
            return false;
        }

        return true;
    }


    /**
     * The index from the list dialog selects the name. The same string is saved as the default and
     * passed to PrinterFactory, so these labels are also the names PrinterFactory receives.
     */
    private void setDefaultPrinter() {
        String[] items = {"Bixolon", "Sunmi InnerPrinter"};

        DialogInterface.OnClickListener onClickEvent = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedItemIndex) {
                String selectedPrinter = items[selectedItemIndex];

                posPreferences.setDefaultPrinter(selectedPrinter);
                setConnectablePrinter(selectedPrinter);
                userFeedback.shortToast("Odabran je " + selectedPrinter);
            }
        };

        userFeedback.dialogList("Odabir pisača", items, onClickEvent);
    }

    private void setConnectablePrinter(final String printerName) {
        connectablePrinter = PrinterFactory.getInstance().getConnectablePrinter(printerName);
    }

    /**
     * Rejects null or empty codes. Once preferences report a code as written, it refuses any
     * change and quotes the stored code in the alert. Otherwise it stores the new code.
     */
    public void upisSifreKase(final String sifraKase) {
        if (Strings.isNullOrEmpty(sifraKase)) {
            userFeedback.alert("Upišite šifru kase. Šifra kase ne može biti prazna.");
            return;
        }

        if (posPreferences.getIsSifraKaseUpisana()) {
            userFeedback.alert(String.format("Šifra kase je već upisana kao '%s', te se ne može promijeniti. Izvezite podatke, izbrišite aplikaciju te instalirajte nanovo.", posPreferences.getSifraKase()));
            return;
        }

        posPreferences.setSifraKase(sifraKase);
        userFeedback.success("Upisana šifra kase.");
    }

    /**
     * The boolean result of testPrint is not used here. Failures are reported to the user inside
     * testPrint.
     */
    public void testirajPrinter() {
        testPrint();
    }

    /**
     * Connects on demand and checks isConnected again after connect, so a connect call that
     * returns without error but leaves no connection is still reported. Returns false when there
     * is no printer, when connecting fails or when canPrint refuses, and true otherwise.
     */
    private boolean testPrint() {
        if (connectablePrinter == null) {
            return false;
        }

        if (!connectablePrinter.isConnected()) {
            try {
                connectablePrinter.connect();

                if (!connectablePrinter.isConnected()) {
                    userFeedback.alert("Nemoguće povezati se na printer. Da li je upaljen? Pokušajte ugasiti/upaliti printer.");
                    return false;
                }
            } catch (PrintException printException) {
                printException.printStackTrace();
                userFeedback.alert("Nemoguće povezati se na printer. Da li je upaljen? Pokušajte ugasiti/upaliti printer.");
                return false;
            }
        }

        if (!connectablePrinter.canPrint()) {
            userFeedback.alert("Printer ne može printati.");
            return false;
        }

        // Builds a test page with the Android ID, till code, version names and the stored density,
        // width and height. Each line is followed by a blank line.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder
                .append("III Print test info").append("\n").append("\n")
                .append("*******************************").append("\n").append("\n")
                .append("ANDROID ID  - ").append(posPreferences.getAndroidId()).append("\n").append("\n")
                .append("SIFRA KASE  - ").append(posPreferences.getSifraKase()).append("\n").append("\n")
                .append("DB VERSION  - ").append(version.getDatabaseVersionName()).append("\n").append("\n")
                .append("APP VERSION - ").append(version.getVersionName()).append("\n").append("\n")
                .append("-------------------------------").append("\n").append("\n")
                .append("-- DENSITY  - ").append(posPreferences.getDensity()).append("\n").append("\n")
                .append("-- WIDTH    - ").append(posPreferences.getWidth()).append("\n").append("\n")
                .append("-- HEIGHT   - ").append(posPreferences.getHeight()).append("\n").append("\n")
                .append("-------------------------------").append("\n").append("\n")
                .append("*******************************").append("\n").append("\n")
                .append("<qr>Primjer d.o.o</qr>").append("\n").append("\n");

        // A print error only shows an alert. The method still disconnects afterwards and returns
        // true.
        try {
            connectablePrinter.print(stringBuilder.toString());
        } catch (Exception ex) {
            userFeedback.alert("Došlo je do greške prilikom printanja. Pokušajte ponovno.");
        }

        connectablePrinter.disconnect();

        return true;
    }

    /**
     * Asks for confirmation first. The licence is checked only from the dialog's confirm listener.
     */
    public void licenciraj(final String licenceId) {
        DialogInterface.OnClickListener onClickEvent = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                provjeriLicencu(licenceId);
            }
        };

        String message = "Jeste li sigurni da želite upisati licencu? Neispravana licenca " +
                "može onemogućiti vaš rad!";

        userFeedback.dialog(message, onClickEvent);
    }

    /**
     * Also marked as a Guava EventBus subscriber, so a String posted on any bus this presenter is
     * registered with runs the same check.
     */
    @Subscribe
    public void provjeriLicencu(final String licenceId) {
        final String androidId = posPreferences.getAndroidId();

        // A null licence or a null Android ID stops here with an alert. An empty licence passes
        // this check and simply fails the hash comparison.
        if (licenceId == null || androidId == null) {
            userFeedback.alert("Upišite licencu kase!");
            return;
        }

        posPreferences.setAndroidId(androidId);
        posPreferences.setLicenceId(licenceId);

        // The expected licence is the HashConverter SHA-1 of the Android ID followed by a fixed
        // suffix. equals is exact and case-sensitive, so the entered licence must match the
        // converter's output character for character.
        String hashedString = HashConverter.sha1Hash(androidId + "iii");

        if (hashedString.equals(licenceId)) {
            userFeedback.success("Kasa je uspješno licencirana.");
        } else {
            userFeedback.error("Neispravna licenca. Provjerite licencu!");
        }
    }

    /**
     * Calls the echo test directly from the click handler and shows its returned message. Any
     * exception is printed and reported with a generic alert.
     */
    public void testEcho() {
        try {
            String msg = fiscalEchoTest.testFiscal();

            userFeedback.success(msg);
        } catch (Exception ex) {
            ex.printStackTrace();

            userFeedback.alert("Greška sa testom fisklizacije.");
        }
    }

    /**
     * Stores the profile without contacting the server; the ping button is the way to check it.
     */
    private void saveProfile(final String username, final String password, final String server) {
        posPreferences.setUsername(username);
        posPreferences.setPassword(password);
        posPreferences.setServerUrl(server);

        userFeedback.success("Podaci za spajanje na server uspješno spremljeni!");
    }

    /**
     * Builds a ping client for the address, shows the progress dialog, then enqueues the call.
     * Each Retrofit callback dismisses the dialog before reporting. If building the client throws,
     * the dialog is never shown and the exception goes to the caller.
     */
    private void pingServer(final String address) throws Exception {
        RetrofitPing retrofit = retrofitWebService.getRetrofitForPing(address);

        progressDialog.show();

        retrofit.ping().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                progressDialog.dismiss();

                // Any HTTP status outside 200–299 counts as a failure. It is reported with its
                // code and status text, for example "Ping nije uspješan: 404" followed by the
                // message.
                if (response.isSuccessful()) {
                    userFeedback.success("Ping OK!");
                } else {
                    String errorMessage = "Ping nije uspješan: " + response.code() + "\n" + response.message();

                    logger.error(errorMessage);
                    userFeedback.error(errorMessage);
                }
            }

            // Called for transport failures, such as no connection or an unreachable host, as
            // opposed to an HTTP error status.
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                progressDialog.dismiss();

                String errorMessage = "Ping nesupješan: " + t.getMessage();

                logger.error(errorMessage);
                userFeedback.error(errorMessage);
            }
        });
    }

    /**
     * Copies the named database file to fiscalBackup.db at the root of external storage. The
     * output stream truncates any earlier backup of that name. Throws IOException when the storage
     * is not writable and FileNotFoundException when the database file does not exist.
     */
    private void exportBaze(String databaseName) throws Exception {
        File sd = Environment.getExternalStorageDirectory();

        if (sd.canWrite()) {
            String backupDBPath = "fiscalBackup.db";
            File currentDB = context.getDatabasePath(databaseName);
            File backupDB = new File(sd, backupDBPath);

            if (currentDB.exists()) {
                // try-with-resources closes both channels, and the streams behind them, even when
                // the transfer throws.
                try (FileChannel src = new FileInputStream(currentDB).getChannel();
                     FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                    // Transfers src.size() bytes into the destination, starting at its position 0.
                    dst.transferFrom(src, 0, src.size());
                }
            } else {
                throw new FileNotFoundException(currentDB.getPath());
            }
        } else {
            throw new IOException("Nije moguće pisati na " + sd.getPath());
        }
    }
}
