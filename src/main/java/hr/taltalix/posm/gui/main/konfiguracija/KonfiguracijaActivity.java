/*
 * Android screen for till configuration: the till code, licence, server profile, version labels,
 * and the printer and fiscal tests. Its widgets are bound from the layout by RoboGuice and exposed
 * through the KonfiguracijaView getters. The injected presenter fills the widgets and attaches
 * every button listener. onCreate hands the presenter this view and a new ProgressDialog before
 * calling init, because init reads the widgets and the ping action shows that dialog.
 */
package hr.taltalix.posm.gui.main.konfiguracija;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import hr.taltalix.posm.R;
import hr.taltalix.posm.gui.util.RoboLogActivity;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@ContentView(R.layout.konfiguracija_kase)
public class KonfiguracijaActivity extends RoboLogActivity implements KonfiguracijaView {

    /**
     * The logger name comes from getClass().toString(), which puts the "class " prefix before the
     * fully qualified name.
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

    @Inject
    KonfiguracijaPresenter konfiguracijaPresenter;

    @InjectView(R.id.sifraKase)
    private EditText sifraKaseText;

    /**
     * Despite its id, the presenter fills this field with the stored Android ID. The licence
     * button then reads it back as the licence to check.
     */
    @InjectView(R.id.licenceEditText)
    private EditText licenceIdText;

    @InjectView(R.id.usernameEditText)
    private EditText usernameText;

    @InjectView(R.id.passwordEditText)
    private EditText passwordText;

    @InjectView(R.id.serverEditText)
    private EditText serverText;

    /**
     * These two labels are written once by the presenter's init, with the app and database version
     * names.
     */
    @InjectView(R.id.appVersionTextField)
    private TextView appVersionText;

    @InjectView(R.id.dbVersionTextField)
    private TextView dbVersionText;

    /**
     * The presenter attaches both click and long-click listeners to this button and to the printer
     * test button.
     */
    @InjectView(R.id.upisSifreKase)
    Button upisSifreKaseButton;

    @InjectView(R.id.testirajPrinter)
    Button testPrinterButton;

    @InjectView(R.id.testirajEcho)
    Button testEchoButton;

    @InjectView(R.id.pingServer)
    Button pingServerButton;

    @InjectView(R.id.spremi)
    Button spremiButton;

    @InjectView(R.id.buttonLicenciranjeKase)
    Button licencirajButton;

    /**
     * Wraps the base context with Calligraphy so this screen's text gets the library's font
     * handling.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(new CalligraphyContextWrapper(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        konfiguracijaPresenter.setKonfiguracijaView(this);
        // The presenter sets the dialog's message and makes it non-cancelable. It is shown only
        // while a server ping runs.
        konfiguracijaPresenter.setProgressDialog(new ProgressDialog(this));
        konfiguracijaPresenter.init();
    }

    @Override
    public EditText getSifraKaseText() {
        return sifraKaseText;
    }

    @Override
    public EditText getUsernameText() {
        return usernameText;
    }

    @Override
    public EditText getPasswordText() {
        return passwordText;
    }

    @Override
    public EditText getServer() {
        return serverText;
    }

    @Override
    public EditText getLicenceIdText() {
        return licenceIdText;
    }

    @Override
    public TextView getAppVersionText() {
        return appVersionText;
    }

    @Override
    public TextView getDbVersionText() {
        return dbVersionText;
    }

    @Override
    public Button getUpisSifreKaseButton() {
        return upisSifreKaseButton;
    }

    @Override
    public Button getTestPrinterButton() {
        return testPrinterButton;
    }

    @Override
    public Button getTestEchoButton() {
        return testEchoButton;
    }

    @Override
    public Button getPingServerButton() {
        return pingServerButton;
    }

    @Override
    public Button getSpremiButton() {
        return spremiButton;
    }

    @Override
    public Button getLicencirajButton() {
        return licencirajButton;
    }
}
