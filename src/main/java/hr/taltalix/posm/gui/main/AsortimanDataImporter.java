/*
 * Loads Asortiman records from files under a root data folder through the generic importer and
 * passes the whole list to DaoAsortiman.loadData. The two calls run in that order with nothing
 * between them, so an exception from the importer stops the load before the DAO is touched.
 */
package hr.taltalix.posm.gui.main;

import hr.taltalix.posm.persistence.data.domain.Asortiman;
import hr.taltalix.posm.persistence.data.service.maticnipodaci.GenericDataImporter;
import hr.taltalix.posm.persistence.db.dao.DaoAsortiman;

import java.util.List;

import javax.inject.Inject;

class AsortimanDataImporter implements DataImporter<Asortiman> {

	private final GenericDataImporter<Asortiman> dataImporter;
	private final DaoAsortiman dao;
	
	@Inject
	AsortimanDataImporter(final GenericDataImporter<Asortiman> dataImporter, final DaoAsortiman dao) {
		this.dataImporter = dataImporter;
		this.dao = dao;
	}

	@Override
	public void loadData(String rootDataFolder) {
		final List<Asortiman> list = this.dataImporter.loadFile(rootDataFolder);
		this.dao.loadData(list);
	}

}
