/*
 * Drives the charging screen. init() adds one radio button per payment type from RacunService and
 * wires the charge button. Choosing a type stores it and enables the button. Pressing the button
 * disables it and runs naplata(), which validates the inputs and picks the fiscalized or
 * non-fiscalized NaplataManager. That method charges the bill, posts OnRacunNaplata, shows a
 * toast, prints and closes the activity. All collaborators arrive by setter injection, and any
 * exception during charging is shown to the user as an alert.
 */
package hr.taltalix.posm.gui.izradaracuna.naplataracuna;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.common.eventbus.EventBus;

import hr.taltalix.posm.gui.main.UiComponentsFactory;
import hr.taltalix.posm.gui.main.UserFeedback;
import hr.taltalix.posm.gui.util.PrinterService;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;
import hr.taltalix.posm.persistence.data.events.OnRacunNaplata;
import hr.taltalix.posm.persistence.data.service.RacunService;
import hr.taltalix.posm.persistence.data.service.naplata.FiskaliziranaNaplata;
import hr.taltalix.posm.persistence.data.service.naplata.NaplataManager;
import hr.taltalix.posm.persistence.data.service.naplata.NefiskaliziranaNaplata;
import hr.taltalix.posm.persistence.db.util.Money;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NaplataPresenter {

    @Inject
    Context context;

    private NaplataView naplataView;
    private NaplataModel naplataModel;

    private NaplataManager fiskalnaNaplata;
    private NaplataManager nefiskalnaNaplata;
    private PrinterService printerService;
    private RacunService racunService;
    private UiComponentsFactory uiComponentsFactory;

    /**
     * Starts as the injected value and is replaced whenever a payment-type radio button is
     * clicked. naplata() reads it to choose the manager and the limit.
     */
    private VrstaPlacanja trenutniVrstaPlacanja;

    private EventBus eventBus;

    private UserFeedback userFeedback;

    protected final Logger logger = LoggerFactory.getLogger(this.getClass().toString());

    @Inject
    public NaplataPresenter() {
    }

    public void setNaplataView(NaplataView naplataView) {
        this.naplataView = checkNotNull(naplataView);
    }

    public void setNaplataModel(NaplataModel naplataModel) {
        this.naplataModel = checkNotNull(naplataModel);
    }

    @Inject
    public void setRacunService(RacunService racunService) {
        this.racunService = racunService;
    }

    @Inject
    public void setUserFeedback(UserFeedback userFeedback) {
        this.userFeedback = userFeedback;
    }

    @Inject
    public void setPrinterService(PrinterService printerService) {
        this.printerService = printerService;
    }

    @Inject
    public void setFiskalnaNaplata(@FiskaliziranaNaplata NaplataManager napManager) {
        this.fiskalnaNaplata = napManager;
    }

    @Inject
    public void setNefiskalnaNaplata(@NefiskaliziranaNaplata NaplataManager napManager) {
        this.nefiskalnaNaplata = napManager;
    }

    @Inject
    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Inject
    public void setTrenutniVrstaPlacanja(VrstaPlacanja trenutniVrstaPlacanja) {
        this.trenutniVrstaPlacanja = trenutniVrstaPlacanja;
    }


    @Inject
    public void setDefaultUiComponentsFactory(UiComponentsFactory uiComponentsFactory) {
        this.uiComponentsFactory = uiComponentsFactory;
    }

    /**
     * The charge button is disabled on click before charging starts, so repeated taps can't start
     * a second charge. Only clicking a payment type enables it again, so after a failed charge the
     * user must re-select a type.
     */
    public void init() {
        List<VrstaPlacanja> vrstaPlacanja = racunService.findAllVrstaPlacanja();

        RadioGroup vrstaNaplateGroupButton = naplataView.getVrstaNaplateGroupRadioButton();
        for (VrstaPlacanja vp : vrstaPlacanja) {
            addVrstaPlacanjaButton(vrstaNaplateGroupButton, vp);
        }

        naplataView.getNaplataButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                naplataView.getNaplataButton().setEnabled(false);
                naplataRacuna();
            }
        });
    }

    private void addVrstaPlacanjaButton(final RadioGroup group, final VrstaPlacanja vrstaPlacanja) {

        RadioButton vrstaNaplateButton = uiComponentsFactory.createRadioButton();
        vrstaNaplateButton.setText(vrstaPlacanja.getNaziv());
        vrstaNaplateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trenutniVrstaPlacanja = vrstaPlacanja;

                naplataView.getNaplataButton().setEnabled(true);

                logger.info(String.format("Promijena vrsta plaćanja na %s", trenutniVrstaPlacanja.getNaziv()));
            }
        });

        group.addView(vrstaNaplateButton);
    }

    /**
     * Every failure reaches the user as an alert with the exception's message, including the
     * Preconditions messages in naplata() and the cash-limit message.
     */
    public void naplataRacuna() {
        try {
            naplata();
        } catch (Exception e) {
            // Sve exceptione javljaj korisniku
            userFeedback.alert(e.getMessage());
        }
    }

    /**
     * The order matters. Inputs are validated before the manager is configured, and naplati() runs
     * before the event, toast, print and finish. If naplati() throws, nothing is posted or printed
     * and the screen stays open.
     */
    public void naplata() {
        // 1. provjeri
        Racun racun = checkNotNull(naplataModel.getRacun(), "Račun nije odabran!");
        Konobar konobar = checkNotNull(naplataModel.getKonobar(), "Ne postoji konobar!");
        Vlasnik vlasnik = checkNotNull(naplataModel.getVlasnik(), "Ne postoji vlasnik!");
        checkNotNull(trenutniVrstaPlacanja, "Odaberite vrstu plaćanja.");
        checkArgument(!racun.getStavke().isEmpty(), "Račun ne sadržava stavke. Dodajte stavke.");

        NaplataManager napManager;
        // The cash limit is checked only for payment types that need fiscalization. The
        // non-fiscalized manager skips it.
        if (trenutniVrstaPlacanja.getIsPotrebnoFiskalizirati()) {
            napManager = fiskalnaNaplata;

            checkFiskalIznosRacuna(racun.getTotal());
        } else {
            napManager = nefiskalnaNaplata;
        }


        napManager.setVlasnik(vlasnik);
        napManager.setKonobar(konobar);
        napManager.setVrstaPlacanja(trenutniVrstaPlacanja);

        napManager.naplati(racun);

        // Emitiraj event o naplati racuna
        eventBus.post(OnRacunNaplata.createOnRacunNaplata(trenutniVrstaPlacanja));

        userFeedback.shortToast("Račun spremljen.");

        printerService.print(racun, konobar, vlasnik);

        // Zavrsi taj zadatak
        naplataView.finishActivity();

    }

    /**
     * The limit string is parsed as a BigDecimal. A non-numeric string throws
     * NumberFormatException and a null string throws NullPointerException, and naplataRacuna shows
     * either as an alert.
     */
    private void checkFiskalIznosRacuna(Money total) {
        String iznosLimit = trenutniVrstaPlacanja.getIznosLimit();
        BigDecimal placanjeLimit = new BigDecimal(iznosLimit);

        if (!isLimitSet(placanjeLimit)) return;

        checkLimit(total, placanjeLimit);
    }

    /**
     * compareTo != -1 means the limit is at least zero. For example, "-1" means no limit and the
     * check is skipped, while "0" counts as a set limit.
     */
    private boolean isLimitSet(BigDecimal iznosLimit) {
        // negativan limit znaci da limit nije postavljen
        return iznosLimit.compareTo(BigDecimal.ZERO) != -1;
    }

    /**
     * The total must compare below the limit. With a limit of 5000, a total of exactly 5000
     * compares as 0 and is rejected.
     */
    private void checkLimit(Money total, BigDecimal placanjeLimit) {
        checkArgument(total.compareTo(Money.hrk(placanjeLimit)) == -1, "Račun ne može biti naplaćen gotovinskom naplatom. Iznos računa premašuje zakonski dozvoljen iznos gotovinske naplate.");
    }
}
