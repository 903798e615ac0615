/*
 * Android screen for loading the fiscal certificate. It shows a password field and a load button,
 * and hands itself as the view to an injected presenter. All click handling and loading is left to
 * that presenter.
 */
package hr.taltalix.posm.gui.main.certifikat;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import hr.taltalix.posm.R;
import hr.taltalix.posm.gui.util.RoboLogActivity;

import javax.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@ContentView(R.layout.ucitavanje_certifikata)
public class UcitavanjeCertifikata extends RoboLogActivity implements UcitavanjeCertifikataView {

    @Inject
    private UcitavanjeCertifikataPresenter ucitavanjeCertifikataPresenter;

    @InjectView(R.id.ucitajCertifikat)
    private Button certifikatButton;

    @InjectView(R.id.lozinkaText)
    private EditText lozinkaEditTextField;

    /**
     * Wraps the base context with Calligraphy before the activity uses it, so this screen's text
     * gets the library's font handling.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(new CalligraphyContextWrapper(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view must be set before init, because init reads the button and the password field
        // through it.
        ucitavanjeCertifikataPresenter.setUcitavanjeCertifikataView(this);
        ucitavanjeCertifikataPresenter.init();
    }

    @Override
    public EditText getLozinkaEditTextField() {
        return lozinkaEditTextField;
    }

    @Override
    public Button getCertifikatButton() {
        return certifikatButton;
    }
}
