/*
 * Shows the item table for the bill passed in the launching intent, using a Calligraphy-wrapped
 * context for fonts. The activity is both view and model for ArtikliPresenter. It supplies the
 * injected TableLayout and reads the bill from the intent.
 */
package hr.taltalix.posm.gui.izradaracuna.artikli;

import android.content.Context;
import android.os.Bundle;
import android.widget.TableLayout;

import com.google.common.base.Preconditions;

import hr.taltalix.posm.R;
import hr.taltalix.posm.gui.util.RoboLogActivity;
import hr.taltalix.posm.persistence.data.domain.Racun;

import javax.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@ContentView(R.layout.artikli_table_layout)
public class ArtikliActivity extends RoboLogActivity implements ArtikliView, ArtikliModel {

    @InjectView(R.id.artikliTable)
    private TableLayout tableLayout;

    @Inject
    private ArtikliPresenter artikliPresenter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

    /**
     * The view and the model must both be set before init(), because init() reads the bill and the
     * table layout through them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        artikliPresenter.setArtikliView(this);
        artikliPresenter.setArtikliModel(this);
        artikliPresenter.init();
    }

    @Override
    public TableLayout getTableLayout() {
        return tableLayout;
    }

    @Override
    public Racun getRacun() {
        // Throws a NullPointerException with this message when the intent has no "RACUN" extra, so
        // the table is never built without a bill.
        Racun rac = (Racun) getIntent().getSerializableExtra("RACUN");

        return Preconditions.checkNotNull(rac, "Račun dohvaćen u artiklima je prazan?");
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
