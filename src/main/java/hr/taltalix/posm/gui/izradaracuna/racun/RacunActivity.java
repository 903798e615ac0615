/*
 * Android screen that shows one receipt, with the item table and total field taken from its
 * layout. The activity acts as both view and model for an injected RacunPresenter. onCreate hands
 * itself to the presenter before calling init, and init reads the receipt from the launching
 * intent and fills the table. onDestroy lets the presenter detach before the activity goes away.
 */
package hr.taltalix.posm.gui.izradaracuna.racun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;

import hr.taltalix.posm.R;
import hr.taltalix.posm.gui.util.RoboLogActivity;
import hr.taltalix.posm.persistence.data.domain.Racun;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@ContentView(R.layout.racun_table_layout)
public class RacunActivity extends RoboLogActivity implements RacunView, RacunModel {

	@InjectView(R.id.stavkeTable)
	private TableLayout tableLayout;

	@InjectView(R.id.iznosRacuna)
	private TextView iznosRacuna;

	@Inject
	private RacunPresenter racunPresenter;
	
    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());
	
	@Override
	protected void attachBaseContext(final Context newBase) {
		// Wraps the base context with Calligraphy so the views inflated for this screen get its
		// font handling.
		super.attachBaseContext(new CalligraphyContextWrapper(newBase));
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both setters must run before init, since init reads the receipt and the widgets through
		// them.
		racunPresenter.setRacunView(this);
		racunPresenter.setRacunModel(this);
		racunPresenter.init();
	}

	@Override
	protected void onDestroy() {
		// Detaching before super.onDestroy keeps bus events from reaching a presenter whose views
		// are being torn down.
		racunPresenter.destroy();
		super.onDestroy();
	}

	@Override
	public TableLayout getTableLayout() {
		return this.tableLayout;
	}

	@Override
	public TextView getIznosRacuna() {
		return this.iznosRacuna;
	}

	@Override
	public Racun getRacun() {
		final Intent intent = getIntent();
		// Throws NullPointerException with the given message when the intent carries no RACUN
		// extra; the cast assumes the serialized value is a Racun.
		return Preconditions.checkNotNull((Racun) intent.getSerializableExtra("RACUN"), "Račun dohvaćen u prikazu računa je prazan?");
	}

}
