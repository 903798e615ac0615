/*
 * Shows the waiter login screen, where a password is built from on-screen number buttons and a
 * clear button. Login handling is passed to the injected presenter. onCreate sets the layout and
 * then hands the activity to the presenter as its view before calling init, which attaches the
 * login listener to the button. The password field is emptied each time the screen resumes.
 */
package hr.taltalix.posm.gui.main.prijava;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import hr.taltalix.posm.R;
import hr.taltalix.posm.gui.util.RoboLogActivity;

import javax.inject.Inject;

import roboguice.inject.InjectView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PrijavaActivity extends RoboLogActivity implements PrijavaView {

    public final static int idPrijavaLayout = R.layout.prijava_layout;
    public final static int idLozinka = R.id.lozinkaField;
    public final static int idPrijavaButton = R.id.buttonPrijava;

    @Inject
    PrijavaPresenter prijavaPresenter;

    @InjectView(R.id.lozinkaField)
    EditText lozinkaEditTextField;

    @InjectView(R.id.buttonPrijava)
    Button buttonPrijava;


    /**
     * Wraps the base context in a CalligraphyContextWrapper so that the library's font handling
     * applies to the views this activity inflates.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the presenter runs. RoboGuice fills the @InjectView fields
        // once the content view is set, and init reads the login button.
        setContentView(idPrijavaLayout);
        prijavaPresenter.setPrijavaView(this);
        prijavaPresenter.init();
    }

    public EditText getLozinkaEditTextField() {
        return lozinkaEditTextField;
    }

    public Button getButtonPrijava() {
        return buttonPrijava;
    }
    
    /**
     * The public (View) signature is the form Android needs for a layout's onClick handler. The
     * digit is taken from the pressed button's own label and appended to whatever is already
     * typed.
     */
    public void onClickNumberButton(View view) {
        Button gumb = (Button) view;
        CharSequence vrijednost = gumb.getText();
        lozinkaEditTextField.append(vrijednost);
    }
	
	public void onClickClearButton(View view) {
        lozinkaEditTextField.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any password typed before the screen was left, so a returning user starts with an
        // empty field.
        lozinkaEditTextField.setText("");
    }
}
