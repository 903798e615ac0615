/*
 * Reads VrstaPlacanja records from CSV. The inherited loader uses this type argument to build the
 * file name, parse the rows and check each row's version.
 */
package hr.taltalix.posm.persistence.data.service.maticnipodaci;

import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;

import java.io.File;

import javax.inject.Inject;

/**
 * Učitavanje csv datoteke za Vrste Placanja.
 * 
 */
class VrstaPlacanjaDataImporter extends AbstractDataImporter<VrstaPlacanja> {
	@Inject
	public VrstaPlacanjaDataImporter(MaticniPodaciFileSystem maticniPodaciFileSystem, @MaticniPodaciModule.ExternalDirectoryAndroid File externalStorageDirectory) {
		super(maticniPodaciFileSystem, externalStorageDirectory);
	}
}
