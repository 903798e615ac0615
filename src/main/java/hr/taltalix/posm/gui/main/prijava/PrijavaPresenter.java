/*
 * Runs waiter login for the login screen. The dependencies are supplied by setter injection, and
 * setPrijavaView must be called before init because init reads the view's button. A click runs
 * clickOnPrijava, which reads the typed password and passes it to login. login checks that an
 * owner exists, tries the waiter login, and on success posts an OnKonobarLogin event and opens
 * KonobarActivity with the waiter and the owner.
 */
package hr.taltalix.posm.gui.main.prijava;

import android.content.Intent;

import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;
import com.google.inject.Inject;

import hr.taltalix.posm.fiscal.util.Executor;
import hr.taltalix.posm.gui.main.IntentFactory;
import hr.taltalix.posm.gui.main.UiComponentsFactory;
import hr.taltalix.posm.gui.main.UserFeedback;
import hr.taltalix.posm.gui.main.konobar.KonobarActivity;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.events.OnKonobarLogin;
import hr.taltalix.posm.persistence.data.service.KasaService;
import hr.taltalix.posm.persistence.data.service.LogiranjeService;

public class PrijavaPresenter {

    private PrijavaView prijavaView;

    private IntentFactory intentFactory;
    private KasaService kasaService;
    private UserFeedback userFeedback;
    private EventBus eventBus;
    private LogiranjeService logiranjeService;
    private UiComponentsFactory uiComponentsFactory;

    @Inject
    public PrijavaPresenter() {
    }

    public void setPrijavaView(PrijavaView prijavaView) {
        this.prijavaView = Preconditions.checkNotNull(prijavaView);
    }

    @Inject
    public void setIntentFactory(IntentFactory intentFactory) {
        this.intentFactory = intentFactory;
    }

    @Inject
    public void setKasaService(KasaService kasaService) {
        this.kasaService = kasaService;
    }

    @Inject
    public void setUserFeedback(UserFeedback userFeedback) {
        this.userFeedback = userFeedback;
    }

    @Inject
    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Inject
    public void setLogiranjeService(LogiranjeService logiranjeService) {
        this.logiranjeService = logiranjeService;
    }

    @Inject
    public void setDefaultUiComponentsFactory(UiComponentsFactory uiComponentsFactory) {
        this.uiComponentsFactory = uiComponentsFactory;
    }

    /**
     * The click behaviour is wrapped in an Executor and handed to uiComponentsFactory, which
     * builds the real OnClickListener. Any extra handling around the click therefore comes from
     * that factory.
     */
    public void init() {
        Executor executor = new Executor() {

            @Override
            public void execute() {
                clickOnPrijava();
            }
        };
        prijavaView.getButtonPrijava().setOnClickListener(
                uiComponentsFactory.createOnClickListener(executor));
    }

    protected void clickOnPrijava() {
        String lozinka = prijavaView.getLozinkaEditTextField().getText().toString();
        login(lozinka);
    }

    /**
     * The owner check comes first, so no password is tried on a device without owner data. When
     * the login fails, only an alert is shown and the screen stays open. When it succeeds, the
     * event is posted before navigation, with the waiter that logiranjeService now reports as
     * logged in.
     */
    public void login(String lozinka) {
        if (!kasaService.isPostojiVlasnik()) {
            userFeedback.alert("Ne postoji definiran vlasnik na ure\u0111aju. Da li ste u\u010ditali mati\u010dne podatke?");
            return;
        }
        if (!logiranjeService.prijavaKonobara(lozinka)) {
            userFeedback.alert("Neuspje\u0161no logiranje.");
        } else {
            Konobar trenutnoLogiraniKonobar = logiranjeService.getTrenutnoLogiraniKonobar();
            Vlasnik vlasnik = kasaService.getVlasnik();
            OnKonobarLogin onKonobarLogin = OnKonobarLogin.createOnKonobarLogin(trenutnoLogiraniKonobar);
            eventBus.post(onKonobarLogin);
            goToKonobarActivity(trenutnoLogiraniKonobar, vlasnik);
        }
    }

    /**
     * The extras use the keys "KONOBAR" and "VLASNIK", the same keys the unfiscalized-bills screen
     * reads back with getSerializableExtra.
     */
    protected void goToKonobarActivity(Konobar konobar, Vlasnik vlasnik) {
        final Intent intent = intentFactory.createIntent(KonobarActivity.class);
        intent.putExtra("KONOBAR", konobar);
        intent.putExtra("VLASNIK", vlasnik);
        intentFactory.startActivityFromIntent(intent);
    }
}
