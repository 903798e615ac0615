/*
 * Charging screen. It hosts a radio group of payment types and a charge button, and it acts as
 * both view and model for NaplataPresenter. The waiter, bill and owner are read from the launching
 * intent's "KONOBAR", "RACUN" and "VLASNIK" extras.
 */
package hr.taltalix.posm.gui.izradaracuna.naplataracuna;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioGroup;

import com.google.inject.Inject;

import hr.taltalix.posm.R;
import hr.taltalix.posm.gui.util.RoboLogActivity;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@ContentView(R.layout.naplata_layout)
public class NaplataActivity extends RoboLogActivity implements NaplataView, NaplataModel {

    protected final Logger logger = LoggerFactory.getLogger(this.getClass().toString());

    @Inject
    private NaplataPresenter naplataPresenter;

    @InjectView(R.id.grupaVrstaNaplate)
    private RadioGroup vrstaNaplateGroupRadioButton;

    @InjectView(R.id.buttonNaplataRacuna)
    private Button naplataButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

    /**
     * The view and the model are wired before init(), which builds the payment-type buttons and
     * reads the view's widgets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        naplataPresenter.setNaplataView(this);
        naplataPresenter.setNaplataModel(this);
        naplataPresenter.init();
    }

    @Override
    public RadioGroup getVrstaNaplateGroupRadioButton() {
        return vrstaNaplateGroupRadioButton;
    }

    @Override
    public Button getNaplataButton() {
        return naplataButton;
    }

    // NaplataModel methods

    @Override
    public Konobar getKonobar() {
        // Returns null when the extra is missing. NaplataPresenter.naplata turns a null into a
        // user alert instead of crashing.
        return (Konobar) getIntent().getSerializableExtra("KONOBAR");
    }

    /**
     * Unlike the item screen, this does no null check here. The check happens in the presenter
     * when charging.
     */
    @Override
    public Racun getRacun() {
        return (Racun) getIntent().getSerializableExtra("RACUN");

    }

    @Override
    public Vlasnik getVlasnik() {
        return (Vlasnik) getIntent().getSerializableExtra("VLASNIK");
    }


    @Override
    public void finishActivity() {
        finish();
    }
}
