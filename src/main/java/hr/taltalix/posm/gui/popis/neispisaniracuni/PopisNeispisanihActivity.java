/*
 * Android screen that lists one waiter's pending print jobs and lets the user reprint the selected
 * one. It acts as both view and model for PopisNeispisanihPresenter. onCreate first inflates the
 * layout, then hands itself to the presenter in both roles, and only then calls init, because init
 * uses the table, the button and both roles. The waiter shown comes from the KONOBAR intent extra.
 */
package hr.taltalix.posm.gui.popis.neispisaniracuni;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;

import hr.taltalix.posm.R;
import hr.taltalix.posm.gui.util.RoboLogActivity;
import hr.taltalix.posm.persistence.data.domain.Konobar;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import roboguice.inject.InjectView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PopisNeispisanihActivity extends RoboLogActivity implements PopisNeispisanihView, PopisNeispisanihModel{
    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());
    @InjectView(R.id.popisRacunaTable)
    private TableLayout tableLayout;
    @InjectView(R.id.ispisNeispisanogRacuna)
    private Button ispisNeispisanogRacunaButton;
    @Inject
    private PopisNeispisanihPresenter popisNeispisanihPresenter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popis_neispisanih_layout);
        popisNeispisanihPresenter.setPopisNeispisanihView(this);
        popisNeispisanihPresenter.setPopisNeispisanihModel(this);
        popisNeispisanihPresenter.init();
    }

    @Override
    public TableLayout getTableLayout() {
        return tableLayout;
    }

    @Override
    public void setIspisNeispisanogRacunaButtonClickListener(View.OnClickListener listener) {
        ispisNeispisanogRacunaButton.setOnClickListener(listener);
    }

    @Override
    public void disableIspisButton(){
    	ispisNeispisanogRacunaButton.setEnabled(false);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public Konobar getKonobar() {
        // Returns null when the starting intent has no KONOBAR extra.
        return (Konobar) getIntent().getSerializableExtra("KONOBAR");
    }
}
