/*
 * Fills the view's table with the receipts that the racun service returns as stornirani. init asks
 * the service for them, takes the TableLayout from the view and hands both to the table builder.
 * The view is set by hand before init, while the table and the service arrive through injected
 * setters.
 */
package hr.taltalix.posm.gui.popis.storniraniracuni;

import android.widget.TableLayout;

import com.google.common.base.Preconditions;

import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.service.RacunService;

import java.util.List;

import javax.inject.Inject;

public class PopisStorniranihRacunaPresenter {

    private PopisStorniranihRacunaView popisStorniranihRacunaView;

    private PopisStorniranihRacunaTable popisStorniranihRacunaTable;

    private RacunService racunService;

    @Inject
    public PopisStorniranihRacunaPresenter() {
    }

    public void setPopisStorniranihRacunaView(PopisStorniranihRacunaView view) {
        // A null view is rejected here, so the failure shows up at wiring time rather than later
        // inside init.
        popisStorniranihRacunaView = Preconditions.checkNotNull(view);
    }

    @Inject
    public void setPopisStorniranihRacunaTable(PopisStorniranihRacunaTable popisStorniranihRacunaTable) {
        this.popisStorniranihRacunaTable = popisStorniranihRacunaTable;
    }

    @Inject
    public void setRacunService(RacunService racunService) {
        this.racunService = racunService;
    }

    /**
     * Each call appends another header and another set of rows to the same layout, because
     * createRacunTable never clears it.
     */
    public void init() {
        List<Racun> stornirani =
                racunService.findAllStornirani();
        TableLayout layout = popisStorniranihRacunaView.getTableLayout();
        popisStorniranihRacunaTable.createRacunTable(layout, stornirani);
    }
}
