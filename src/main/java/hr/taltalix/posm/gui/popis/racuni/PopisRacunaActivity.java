/*
 * Receipt-list screen that acts as view and model for PopisRacunaPresenter and listens on the
 * injected Guava EventBus. onCreate gives the presenter both roles before init, then registers the
 * activity on the bus so its two subscriber methods start receiving events. One event changes the
 * selected receipt that the model reports. The other shows a long-pressed receipt in a popup,
 * formatted together with the owner. The waiter and the owner come from the KONOBAR and VLASNIK
 * intent extras.
 */
package hr.taltalix.posm.gui.popis.racuni;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TableLayout;

import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import hr.taltalix.posm.R;
import hr.taltalix.posm.gui.util.AlertUtils;
import hr.taltalix.posm.gui.util.RoboLogActivity;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.print.print.racunformat.RacunPrintFormatter;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@ContentView(R.layout.popis_racuna_layout)
public class PopisRacunaActivity extends RoboLogActivity implements PopisRacunaView, PopisRacunaModel {
    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());
    @InjectView(R.id.popisRacunaTable)
    private TableLayout tableLayout;
    @InjectView(R.id.duplikatButton)
    private Button duplikatButton;
    @InjectView(R.id.stornoButton)
    private Button stornoButton;
    @InjectView(R.id.calendarButton)
    private Button calendarButton;
    @Inject
    private PopisRacunaPresenter popisRacunaPresenter;
    @Inject
    private RacunPrintFormatter racunPrintFormatter;
    @Inject
    private EventBus eventBus;
    /**
     * Null until the first ChangeSelectedRacunEvent arrives; the presenter reads it through
     * getOdabraniRacun.
     */
    private Racun odabraniRacun;

    @Override
    protected void attachBaseContext(final Context newBase) {
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        popisRacunaPresenter.setPopisRacunaView(this);
        popisRacunaPresenter.setPopisRacunaModel(this);
        popisRacunaPresenter.init();
        // Registration comes after init, so any event posted during init does not reach this
        // activity.
        eventBus.register(this);
    }

    @Override
    public TableLayout getTableLayout() {
        return tableLayout;
    }

    @Override
    public Button getDuplikatButton() {
        return duplikatButton;
    }

    @Override
    public Button getStornoButton() {
        return stornoButton;
    }

    @Override
    public Button getCalendarButton() {
        return calendarButton;
    }

    @Override
    public Konobar getKonobar() {
        return (Konobar) getIntent().getSerializableExtra("KONOBAR");
    }

    @Override
    public Vlasnik getVlasnik() {
        return (Vlasnik) getIntent().getSerializableExtra("VLASNIK");
    }

    @Override
    public Racun getOdabraniRacun() {
        return odabraniRacun;
    }

    @Subscribe
    public void handleChangeOdabraniRacun(ChangeSelectedRacunEvent event) {
        odabraniRacun = event.getOdabraniRacun();

    }

    @Subscribe
    public void handleOnLongClickRacun(OnLongClickRacun event) {
        // When the receipt or the VLASNIK extra is missing, checkNotNull throws a
        // NullPointerException with the given message instead of a popup appearing.
        Racun racun = Preconditions.checkNotNull(event.getRacun(), "Račun je NULL.");
        Vlasnik vlasnik = Preconditions.checkNotNull(getVlasnik(), "Vlasnik je NULL.");
        // Taxes and the QR code are set on the receipt before formatting, so the formatter sees
        // them.
        racun.izracunajPoreze();
        racun.postaviQrCode();
        // The long dash separator in the formatted text is swapped for a shorter one before the
        // text is shown in a popup titled Prikaz računa.
        AlertUtils.showPopup(this, racunPrintFormatter.format(racun, vlasnik).replace("-------------------------------", "------------------------------"), "Prikaz računa");
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
