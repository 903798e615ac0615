/*
 * Start screen of the app, which lays out the buttons from the pocetni_ekran layout and exposes
 * them through PocetniEkranView. The presenter decides what every button does. In onCreate the
 * activity sets its layout, keeps the display awake, and then hands itself to the injected
 * presenter. The presenter must receive the view before it runs init, because init reads the
 * buttons through these getters.
 */
package hr.taltalix.posm.gui.main.pocetniekran;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

import hr.taltalix.posm.R;
import hr.taltalix.posm.gui.util.RoboLogActivity;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import roboguice.inject.InjectView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Prvi ekran aplikacije
 * startna točka
 */
public class PocetniEkranActivity extends RoboLogActivity implements PocetniEkranView {

	/**
	 * Injected by RoboGuice before onCreate runs, so it is already available when onCreate hands
	 * the view to it.
	 */
	@Inject
	private PocetniEkranPresenter pocetniEkranPresenter;

	@InjectView(R.id.pocetakRada) Button pocetakRadaButton;
	@InjectView(R.id.konfiguracijaKase) Button konfiguracijaKaseButton;
	@InjectView(R.id.izvozPodataka) Button izvozPodatakaButton;
	@InjectView(R.id.izvozSvihPodataka) Button izvozSvihPodatakaButton;
	@InjectView(R.id.uvozMaticnihPodataka) Button uvozMaticnihPodatakaButton;
	@InjectView(R.id.ucitavanjeFiskalnogCertifikata) Button ucitavanjeCertifikataButton;
	@InjectView(R.id.izlaz) Button izlaz;

	protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context with Calligraphy lets views inflated by this activity use the
		// fonts configured for Calligraphy.
		super.attachBaseContext(new CalligraphyContextWrapper(newBase));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before presenter.init, because init reads the buttons through the
		// getters and they are only injected after this call.
		setContentView(R.layout.pocetni_ekran);
		// Keeps the display on for as long as this screen is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		pocetniEkranPresenter.setPocetniEkranView(this);
		pocetniEkranPresenter.init();
	}

	@Override
	public Button getUcitavanjeCertifikataButton() {
		return ucitavanjeCertifikataButton;
	}

	@Override
	public Button getKonfiguracijaKaseButton() {
		return konfiguracijaKaseButton;
	}

	@Override
	public Button getUvozMaticnihPodatakaButton() {
		return uvozMaticnihPodatakaButton;
	}

	@Override
	public Button getPocetakRadaButton() {
		return pocetakRadaButton;
	}

	@Override
	public Button getIzvozPodatakaButton() {
		return izvozPodatakaButton;
	}

	@Override
	public Button getIzvozSvihPodatakaButton() {
		return izvozSvihPodatakaButton;
	}

	@Override
	public Button getIzlazButton() {
		return izlaz;
	}
}
