/*
 * Shows the waiter's main screen and hands its buttons and login data to KonobarPresenter, acting
 * as both the presenter's view and its model. onCreate reads the waiter and owner from the
 * launching Intent, shows the waiter's printable name and then wires the presenter. The presenter
 * needs model and view set before init, because init immediately reads every button from the view
 * to attach its click listener. Injected widgets and the two domain objects are the only state,
 * and the presenter reads them back through the getters.
 */
package hr.taltalix.posm.gui.main.konobar;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;

import hr.taltalix.posm.R;
import hr.taltalix.posm.gui.util.RoboLogActivity;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@ContentView(R.layout.main_konobar_screen)
public class KonobarActivity extends RoboLogActivity implements KonobarView, KonobarModel {

    @InjectView(R.id.textViewKonobar) TextView korisnikNaziv;
    @InjectView(R.id.buttonNoviRacun) Button buttonNoviRacun;
    @InjectView(R.id.buttonPopisRacuna) Button buttonPopisRacuna;
    @InjectView(R.id.buttonPopisDuplikata) Button buttonPopisDuplikata;
    @InjectView(R.id.buttonPopisNesipisanihRacuna) Button buttonPopisNesipisanihRacuna;
    @InjectView(R.id.buttonPopisNefiskalizranihRacuna) Button buttonPopisNefiskalizranihRacuna;
    @InjectView(R.id.buttonBlagajnickiIzvjestaj) Button buttonBlagajnickiIzvjestaj;
    @InjectView(R.id.buttonBlagajnickiIzvjestajZaDatum) Button buttonBlagajnickiIzvjestajZaDatum;
    @InjectView(R.id.buttonArtikliIzvjestaj) Button buttonArtikliIzvjestaj;
    @InjectView(R.id.buttonZbirniBlagajnickiIzvjestaj) Button buttonZbirniBlagajnickiIzvjestaj;
    @InjectView(R.id.buttonOdjava) Button buttonOdjava;

    private Konobar konobar;

    private Vlasnik vlasnik;

    @Inject private KonobarPresenter konobarPresenter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The injected views are used only after super.onCreate, so the widgets must already be in
        // place when korisnikNaziv is set.
        super.onCreate(savedInstanceState);

        // The launching Intent must carry a Konobar under "KONOBAR" and a Vlasnik under "VLASNIK",
        // the same keys KonobarPresenter.goToActivity writes. If the waiter extra is absent,
        // konobar is null and the setText line throws a NullPointerException.
        konobar = (Konobar) getIntent().getSerializableExtra("KONOBAR");
        vlasnik = (Vlasnik) getIntent().getSerializableExtra("VLASNIK");
        korisnikNaziv.setText(konobar.getNazivZaIspis());

        // Model and view are both this activity and must be set before init; the setters reject
        // null through Preconditions.
        konobarPresenter.setKonobarModel(this);
        konobarPresenter.setKonobarView(this);
        konobarPresenter.init();
    }

    /**
     * Each button getter returns the injected widget unchanged, so the presenter attaches its
     * listeners to the real on-screen buttons.
     */
    @Override
    public Button getButtonNoviRacun() {
        return buttonNoviRacun;
    }

    @Override
    public Button getButtonPopisRacuna() {
        return buttonPopisRacuna;
    }

    @Override
    public Button getButtonPopisDuplikata() {
        return buttonPopisDuplikata;
    }

    @Override
    public Button getButtonPopisNesipisanihRacuna() {
        return buttonPopisNesipisanihRacuna;
    }

    @Override
    public Button getButtonPopisNefiskalizranihRacuna() {
        return buttonPopisNefiskalizranihRacuna;
    }

    @Override
    public Button getButtonBlagajnickiIzvjestaj() {
        return buttonBlagajnickiIzvjestaj;
    }

    @Override
    public Button getButtonZbirniBlagajnickiIzvjestaj() {
        return buttonZbirniBlagajnickiIzvjestaj;
    }

    /**
     * The interface name omits "Izvjestaj", but this returns the date-report button.
     */
    @Override
    public Button getButtonBlagajnickiZaDatum() {
        return buttonBlagajnickiIzvjestajZaDatum;
    }

    @Override
    public Button getButtonArtikliIzvjestaj() {
        return buttonArtikliIzvjestaj;
    }

    @Override
    public Button getButtonOdjava() {
        return buttonOdjava;
    }

    @Override
    public Konobar getKonobar() {
        return konobar;
    }

    @Override
    public Vlasnik getVlasnik() {
        return vlasnik;
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
