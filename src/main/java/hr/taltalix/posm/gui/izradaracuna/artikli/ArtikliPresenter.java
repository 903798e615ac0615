/*
 * Loads every assortment entry from the DAO and hands them, the model's bill and the view's layout
 * to ArtikliTable. The activity must call both setters before init(), or init() fails on a null
 * view or model.
 */
package hr.taltalix.posm.gui.izradaracuna.artikli;

import static com.google.common.base.Preconditions.checkNotNull;

import hr.taltalix.posm.persistence.data.domain.Asortiman;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.db.dao.DaoAsortiman;

import java.util.List;

import javax.inject.Inject;

public class ArtikliPresenter {

    private ArtikliView artikliView;
    private ArtikliModel artikliModel;

    private final DaoAsortiman daoAsortiman;
    private final ArtikliTable artikliTable;

    @Inject
    public ArtikliPresenter(DaoAsortiman daoAsortiman, ArtikliTable artikliTable) {
        this.daoAsortiman = daoAsortiman;
        this.artikliTable = artikliTable;
    }

    public void setArtikliView(ArtikliView artikliView) {
        this.artikliView = checkNotNull(artikliView);
    }

    public void setArtikliModel(ArtikliModel artikliModel) {
        this.artikliModel = checkNotNull(artikliModel);
    }

    /**
     * A null query result or a null bill stops the build with a NullPointerException before any
     * row is added.
     */
    public void init() {
        List<Asortiman> asortimani = checkNotNull(daoAsortiman.queryForAll());

        Racun racun = checkNotNull(artikliModel.getRacun());

        artikliTable.createArtikliTable(artikliView.getTableLayout(), asortimani, racun);
    }
}
