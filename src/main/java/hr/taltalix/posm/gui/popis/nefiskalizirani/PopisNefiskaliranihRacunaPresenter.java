/*
 * Drives the unfiscalized-bills screen. init attaches the fiscalize listener and fills the table
 * with the bills that findAllNefiskalizirane gathers. On a click, fiskalizirajRacun takes the row
 * selected in the table, reloads that bill, configures the injected NaplataManager (the
 * @RefiskaliziranaNaplata one) with the bill's payment type, the bill's waiter and the model's
 * owner, and charges it. The button is disabled during an attempt. It is enabled again when
 * nothing is selected or when charging throws, and the screen finishes after a charge succeeds.
 */
package hr.taltalix.posm.gui.popis.nefiskalizirani;

import android.view.View;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import hr.taltalix.posm.gui.main.UserFeedback;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;
import hr.taltalix.posm.persistence.data.service.RacunService;
import hr.taltalix.posm.persistence.data.service.naplata.NaplataManager;
import hr.taltalix.posm.persistence.data.service.naplata.RefiskaliziranaNaplata;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PopisNefiskaliranihRacunaPresenter {

    private PopisNefiskaliranihRacunaView popisNefiskaliranihRacunaView;
    private PopisNefiskaliziranihRacunaModel popisNefiskaliziranihRacunaModel;
    private PopisNefiskaliziranihRacunaTable popisNefiskaliziranihRacunaTable;
    private RacunService racunService;
    private UserFeedback userFeedback;
    private NaplataManager naplataManager;

    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

    @Inject
    public PopisNefiskaliranihRacunaPresenter() {
    }

    public void setPopisNefiskaliranihRacunaView(
            PopisNefiskaliranihRacunaView popisNefiskaliranihRacunaView) {
        this.popisNefiskaliranihRacunaView = Preconditions.checkNotNull(popisNefiskaliranihRacunaView);
    }

    public void setPopisNefiskaliziranihRacunaModel(
            PopisNefiskaliziranihRacunaModel popisNefiskaliziranihRacunaModel) {
        this.popisNefiskaliziranihRacunaModel = Preconditions.checkNotNull(popisNefiskaliziranihRacunaModel);
    }

    @Inject
    public void setPopisNefiskaliziranihRacunaTable(
            PopisNefiskaliziranihRacunaTable popisNefiskaliziranihRacunaTable) {
        this.popisNefiskaliziranihRacunaTable = popisNefiskaliziranihRacunaTable;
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
    public void setNaplataManager(@RefiskaliziranaNaplata NaplataManager naplataManager) {
        this.naplataManager = naplataManager;
    }

    public void init() {
        View.OnClickListener fiskalizirajListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the work starts, so repeated taps cannot start a
                // second charge while one is running. Every failing path in fiskalizirajRacun
                // turns the button back on.
                popisNefiskaliranihRacunaView.disableFiskalizirajButton();
                fiskalizirajRacun();
            }
        };
        popisNefiskaliranihRacunaView.setFiskalizirajClickListener(fiskalizirajListener);
        List<Racun> racuni = findAllNefiskalizirane();
        popisNefiskaliziranihRacunaTable.createRacunTable(
                popisNefiskaliranihRacunaView.getTableLayout(), racuni);
    }

    /**
     * Combines two queries with no duplicates, relying on Racun's equals/hashCode. The
     * intersection is a live view of both sets, so its size has to be logged before addAll. After
     * addAll it would simply equal the size of stornoBezJira. Example: {A,B} and {B,C} log 1, then
     * give the union {A,B,C}, sorted by Racun's natural order. The table is built from this same
     * sorted list, so row positions match list indexes.
     */
    protected List<Racun> findAllNefiskalizirane() {
        Set<Racun> nefiskalizirani = Sets.newHashSet(racunService.findAllNefiskalizirani());
        Set<Racun> stornoBezJira = Sets.newHashSet(racunService.findAllStornoNull());
        Sets.SetView<Racun> intersection = Sets.intersection(nefiskalizirani, stornoBezJira);
        logger.info("2.0.2 -> INTERSECTION size -> " + intersection.size());
        nefiskalizirani.addAll(stornoBezJira);
        List<Racun> combinedList = Lists.newArrayList(nefiskalizirani);
        Collections.sort(combinedList);
        return combinedList;
    }

    public void fiskalizirajRacun() {
        Racun racun = popisNefiskaliziranihRacunaTable.getSelectedRacun();
        boolean isObjectPresent = Optional.fromNullable(racun).isPresent();
        if (!isObjectPresent) {
            userFeedback.error("Odaberite ra\u010dun.");
            popisNefiskaliranihRacunaView.enableFiskalizirajButton();
        } else {
            // The bill is loaded again by id rather than used as the table row holds it. Payment
            // type and waiter are looked up from codes stored on the bill, so the waiter charged
            // is the bill's own waiter, not the one logged in. Totals are recomputed before
            // naplati is called.
            Racun ucitaniRacun = racunService.findRacunById(racun.getId());
            VrstaPlacanja vrstaPlacanja = racunService.findVrstaPlacanjaBySifra(ucitaniRacun.getSifraVrstePlacanja());
            naplataManager.setVrstaPlacanja(vrstaPlacanja);
            Konobar konobar = racunService.findKonobarBySifra(ucitaniRacun.getSifraKonobara());
            naplataManager.setKonobar(konobar);
            naplataManager.setVlasnik(popisNefiskaliziranihRacunaModel.getVlasnik());
            ucitaniRacun.izracunajTotaleRacuna();
            try {
                naplataManager.naplati(ucitaniRacun);
            } catch (Exception e) {
                // Any exception thrown by naplati is caught, and its message is shown as an alert.
                userFeedback.alert(e.getMessage());
                popisNefiskaliranihRacunaView.enableFiskalizirajButton();
                return;
            }
            // Finishing happens only after naplati returns. An exception thrown by naplati is shown
            // and leaves the screen open for another try.
            popisNefiskaliranihRacunaView.finishActivity();
        }
    }
}
