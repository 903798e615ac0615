/*
 * Loads the fiscal certificate once the user confirms. A button click reads the password from the
 * view and opens a confirmation dialog. Only the dialog's confirm action opens the key store,
 * saves the password and reloads the certificate and key store data. setUcitavanjeCertifikataView
 * must run before init, since init attaches the click listener through the view. Success and
 * failure are reported through the injected UserFeedback.
 */
package hr.taltalix.posm.gui.main.certifikat;

import android.content.DialogInterface;
import android.view.View;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import hr.taltalix.posm.fiscal.keystore.FinaCertifikati;
import hr.taltalix.posm.fiscal.keystore.FinaKljuc;
import hr.taltalix.posm.fiscal.keystore.Keystore;
import hr.taltalix.posm.gui.main.PosPreferences;
import hr.taltalix.posm.gui.main.UserFeedback;

import javax.inject.Inject;

public class UcitavanjeCertifikataPresenter {

    private UcitavanjeCertifikataView ucitavanjeCertifikataView;

    @Inject
    private UserFeedback userFeedback;

    @Inject
    private Keystore keystore;

    @Inject
    private FinaKljuc finaKljuc;

    @Inject
    private FinaCertifikati finaCertifikati;

    @Inject
    private PosPreferences posPreferences;

    @Inject
    public UcitavanjeCertifikataPresenter() {
    }

    /**
     * Guava's checkNotNull throws a NullPointerException at once on a null view, so init and the
     * click path never run without one.
     */
    public void setUcitavanjeCertifikataView(final UcitavanjeCertifikataView ucitavanjeCertifikataView) {
        this.ucitavanjeCertifikataView = Preconditions.checkNotNull(ucitavanjeCertifikataView, "UcitavanjeCertifikatView je NULL.");
    }

    public void init() {
        ucitavanjeCertifikataView.getCertifikatButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is read at click time and captured by the dialog listener, so edits
                // made while the dialog is open are not used.
                String password = ucitavanjeCertifikataView.getLozinkaEditTextField().getText().toString();

                ucitajCertifikat(password);
            }
        });
    }

    public void ucitajCertifikat(final String password) {
        DialogInterface.OnClickListener onClickEvent = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onUcitajCertifikat(password);
            }
        };

        String message = "Jeste li sigurni da želite učitati fiskalni certifikat? " +
                "Ovakva radnja može onemogućiti daljnji rad na fiskalnoj kasi!";

        userFeedback.dialog(message, onClickEvent);
    }

    public void onUcitajCertifikat(final String password) {
        try {
            // Opening the key store comes first, so a wrong password throws before anything is
            // saved. If a later step fails, the password has already been stored.
            finaKljuc.loadKeyStore(password);
            posPreferences.setFiscalPassword(password);
            finaCertifikati.loadCertificates();
            keystore.loadKeystoreData();

            userFeedback.success("Certifikat uspješno učitan!");
        } catch (Exception ex) {
            ex.printStackTrace();

            // Shows the message of the innermost cause, so the user sees the underlying error text
            // rather than that of a wrapping exception.
            String message = "Greška sa učitavanjem fiskalnog certifikata. " + Throwables.getRootCause(ex).getMessage();
            userFeedback.alert(message);
        }
    }
}
