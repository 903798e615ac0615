/*
 * Same flow as for Konobar: parses Vlasnik records from the named file through GenericDataImporter
 * and passes the list to DaoVlasnik. MainModule binds DataImporter<Vlasnik> to this
 * package-private class.
 */
package hr.taltalix.posm.gui.main;

import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.service.maticnipodaci.GenericDataImporter;
import hr.taltalix.posm.persistence.db.dao.DaoVlasnik;

import java.util.List;

import javax.inject.Inject;

class VlasnikDataImporter implements DataImporter<Vlasnik> {
    private final GenericDataImporter<Vlasnik> dataImporter;
    private final DaoVlasnik daoVlasnik;

    @Inject
    VlasnikDataImporter(GenericDataImporter<Vlasnik> dataImporter, DaoVlasnik daoVlasnik) {
        this.dataImporter = dataImporter;
        this.daoVlasnik = daoVlasnik;
    }

    @Override
    public void loadData(String fileNameWithoutExtension) {
        List<Vlasnik> vlasnici = dataImporter.loadFile(fileNameWithoutExtension);
        // Nothing is caught here, so a parsing or storing failure reaches the caller of loadData.
        daoVlasnik.loadData(vlasnici);
    }
}
