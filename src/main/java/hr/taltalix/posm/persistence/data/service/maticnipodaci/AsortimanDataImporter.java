/*
 * Binds the shared CSV import to Asortiman: the base constructor resolves that type argument, so
 * the file name suffix comes from Asortiman's getFileExtension.
 */
package hr.taltalix.posm.persistence.data.service.maticnipodaci;

import hr.taltalix.posm.persistence.data.domain.Asortiman;

import java.io.File;

import javax.inject.Inject;

/**
 * Učitavanje csv datoteke za asortiman grupe.
 * 
 */
class AsortimanDataImporter extends AbstractDataImporter<Asortiman> {
	@Inject
	public AsortimanDataImporter(MaticniPodaciFileSystem maticniPodaciFileSystem, @MaticniPodaciModule.ExternalDirectoryAndroid File externalStorageDirectory) {
		super(maticniPodaciFileSystem, externalStorageDirectory);
	}
}
