/*
 * Ties the CSV import to Kasa. The base class reads the file suffix and the version check from
 * Kasa instances created by reflection.
 */
package hr.taltalix.posm.persistence.data.service.maticnipodaci;

import hr.taltalix.posm.persistence.data.domain.Kasa;

import java.io.File;

import javax.inject.Inject;

/**
 * Učitavanje csv datoteke za Kase.
 * 
 */
class KasaDataImporter extends AbstractDataImporter<Kasa> {
	@Inject
	public KasaDataImporter(MaticniPodaciFileSystem maticniPodaciFileSystem, @MaticniPodaciModule.ExternalDirectoryAndroid File externalStorageDirectory) {
		super(maticniPodaciFileSystem, externalStorageDirectory);
	}
}
