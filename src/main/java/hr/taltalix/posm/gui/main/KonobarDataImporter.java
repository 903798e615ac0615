/*
 * Reads Konobar records from the named file through GenericDataImporter and passes the parsed list
 * to DaoKonobar. MainModule binds DataImporter<Konobar> to this package-private class, so callers
 * reach it only through that interface.
 */
package hr.taltalix.posm.gui.main;

import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.service.maticnipodaci.GenericDataImporter;
import hr.taltalix.posm.persistence.db.dao.DaoKonobar;

import java.util.List;

import javax.inject.Inject;

class KonobarDataImporter implements DataImporter<Konobar> {
    private final GenericDataImporter<Konobar> dataImporter;
    private final DaoKonobar dao;

    @Inject
    KonobarDataImporter(GenericDataImporter<Konobar> dataImporter, DaoKonobar dao) {
        this.dataImporter = dataImporter;
        this.dao = dao;
    }

    @Override
    public void loadData(String fileNameWithoutExtension) {
        List<Konobar> konobari = dataImporter.loadFile(fileNameWithoutExtension);
        // Nothing is caught here, so a failure in either parsing or storing reaches the caller of
        // loadData.
        dao.loadData(konobari);
    }
}
