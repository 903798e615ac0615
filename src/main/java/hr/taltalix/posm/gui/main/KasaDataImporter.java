/*
 * Loads Kasa records for one register code through the generic importer, then hands the whole list
 * to the DAO to store.
 */
package hr.taltalix.posm.gui.main;

import hr.taltalix.posm.persistence.data.domain.Kasa;
import hr.taltalix.posm.persistence.data.service.maticnipodaci.GenericDataImporter;
import hr.taltalix.posm.persistence.db.dao.DaoKasa;

import java.util.List;

import javax.inject.Inject;

class KasaDataImporter implements DataImporter<Kasa> {

    private final GenericDataImporter<Kasa> dataImporter;
    private final DaoKasa dao;

    @Inject
    KasaDataImporter(GenericDataImporter<Kasa> dataImporter, DaoKasa dao) {
        this.dataImporter = dataImporter;
        this.dao = dao;
    }

    @Override
    public void loadData(String sifraKase) {
        // Reading finishes before anything is stored, and any exception from either step
        // propagates to the caller.
        List<Kasa> kase = dataImporter.loadFile(sifraKase);
        dao.loadData(kase);
    }
}
