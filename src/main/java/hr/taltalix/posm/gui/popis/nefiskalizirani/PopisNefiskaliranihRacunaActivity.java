/*
 * Lists bills that still need fiscalization and lets the user send a selected one again. The
 * activity holds no logic of its own. In onCreate it gives itself to the presenter as both view
 * and model, then calls init, which wires the button and fills the table. The presenter drives the
 * button through the enable and disable methods, closes the screen through finishActivity, and
 * reads the waiter and owner passed in the launching intent through the model getters.
 */
package hr.taltalix.posm.gui.popis.nefiskalizirani;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;

import hr.taltalix.posm.R;
import hr.taltalix.posm.gui.util.RoboLogActivity;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@ContentView(R.layout.popis_nefiskaliziranih_layout)
public class PopisNefiskaliranihRacunaActivity extends RoboLogActivity implements
        PopisNefiskaliranihRacunaView, PopisNefiskaliziranihRacunaModel {

    @InjectView(R.id.popisNefiskaliziranihRacuna)
    private TableLayout tableLayout;
    @InjectView(R.id.buttonFiskaliziraj)
    private Button buttonFiskaliziraj;
    @Inject
    private PopisNefiskaliranihRacunaPresenter popisNefiskaliranihRacunaPresenter;

    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both setters must run before init. init wires the button through the view, and
        // fiskalizirajRacun later reads the owner through the model.
        popisNefiskaliranihRacunaPresenter.setPopisNefiskaliranihRacunaView(this);
        popisNefiskaliranihRacunaPresenter.setPopisNefiskaliziranihRacunaModel(this);
        popisNefiskaliranihRacunaPresenter.init();
    }

    @Override
    public TableLayout getTableLayout() {
        return tableLayout;
    }

    @Override
    public void setFiskalizirajClickListener(View.OnClickListener listener) {
        buttonFiskaliziraj.setOnClickListener(listener);
    }

    @Override
    public void disableFiskalizirajButton() {
        buttonFiskaliziraj.setEnabled(false);
    }

    @Override
    public void enableFiskalizirajButton() {
        buttonFiskaliziraj.setEnabled(true);
    }

    @Override
    public Konobar getKonobar() {
        // Reads the object under the "KONOBAR" extra. It returns null when the launching intent
        // did not include that extra.
        return (Konobar) getIntent().getSerializableExtra("KONOBAR");
    }

    @Override
    public Vlasnik getVlasnik() {
        // The owner read here is the one the presenter hands to the NaplataManager when it charges
        // the bill again.
        return (Vlasnik) getIntent().getSerializableExtra("VLASNIK");
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
