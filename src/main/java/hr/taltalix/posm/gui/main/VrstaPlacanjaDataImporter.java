/*
 * Imports payment types from a file. The generic importer parses the file at the given path into a
 * VrstaPlacanja list, and that whole list goes to the DAO's loadData. Both collaborators come in
 * by injection, and nothing filters or validates the list between the two calls.
 */
package hr.taltalix.posm.gui.main;

import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;
import hr.taltalix.posm.persistence.data.service.maticnipodaci.GenericDataImporter;
import hr.taltalix.posm.persistence.db.dao.DaoVrstaPlacanja;

import java.util.List;

import javax.inject.Inject;

class VrstaPlacanjaDataImporter implements DataImporter<VrstaPlacanja> {
    private final GenericDataImporter<VrstaPlacanja> dataImporter;
    private final DaoVrstaPlacanja dao;
    @Inject
    VrstaPlacanjaDataImporter(GenericDataImporter<VrstaPlacanja> dataImporter,
                              DaoVrstaPlacanja dao){
        this.dataImporter = dataImporter;
        this.dao = dao;
    }

    @Override
    public void loadData(String path) {
        List<VrstaPlacanja> vrstePlacanja = dataImporter.loadFile(path);
        dao.loadData(vrstePlacanja);
    }
}
