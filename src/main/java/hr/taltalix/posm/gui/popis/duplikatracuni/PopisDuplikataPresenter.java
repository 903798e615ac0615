/*
 * Fills the duplicate-bills table. It loads every bill that has a duplicate from RacunService and
 * has PopisDuplikataTable draw them into the view's TableLayout.
 */
package hr.taltalix.posm.gui.popis.duplikatracuni;

import android.widget.TableLayout;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.service.RacunService;

import java.util.List;

public class PopisDuplikataPresenter {

    private PopisDuplikataView popisDuplikataView;

    private final RacunService racunService;
    
    private final PopisDuplikataTable popisDuplikataTable;

    @Inject
    public PopisDuplikataPresenter(RacunService racunService,
            PopisDuplikataTable popisDuplikataTable) {
        this.racunService = racunService;
        this.popisDuplikataTable = popisDuplikataTable;
    }

    public void setPopisDuplikataView(PopisDuplikataView popisDuplikataView) {
        this.popisDuplikataView = Preconditions.checkNotNull(popisDuplikataView);
    }

    /**
     * Call only after setPopisDuplikataView. Otherwise popisDuplikataView is still null and
     * getTableLayout throws. An empty list from the service still produces the header row.
     */
    public void init() {
        List<Racun> racuni = racunService.findAllSaDuplikatom();
        TableLayout tableLayout = popisDuplikataView.getTableLayout();
        popisDuplikataTable.createRacunTable(tableLayout,
                racuni);
    }
}
