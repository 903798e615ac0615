/*
 * Android screen that registers itself with its injected presenter as the view. It sets the
 * layout, hands itself over and calls init(); the presenter then reaches the table through
 * getTableLayout and closes the screen through finishActivity.
 */
package hr.taltalix.posm.gui.popis.duplikatracuni;

import android.content.Context;
import android.os.Bundle;
import android.widget.TableLayout;

import hr.taltalix.posm.R;
import hr.taltalix.posm.gui.util.RoboLogActivity;

import javax.inject.Inject;

import roboguice.inject.InjectView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Screen listing the bills that have duplicates.
 */
public class PopisDuplikataActivity extends RoboLogActivity implements PopisDuplikataView {
    @InjectView(R.id.popisDuplikataRacunaTable)
    private TableLayout tableLayout;
    @Inject
    private PopisDuplikataPresenter popisDuplikataPresenter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its default font to the views this
        // activity inflates.
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RoboGuice fills the @InjectView table once the content view is set, so the layout has to
        // come before the presenter's init().
        setContentView(R.layout.popis_duplikata_layout);
        popisDuplikataPresenter.setPopisDuplikataView(this);
        popisDuplikataPresenter.init();
    }

    @Override
    public TableLayout getTableLayout() {
        return tableLayout;
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
