/*
 * Importer for Konobar records. The whole parsing path is inherited, and the type argument alone
 * decides which annotated CSV class and file suffix are used.
 */
package hr.taltalix.posm.persistence.data.service.maticnipodaci;

import hr.taltalix.posm.persistence.data.domain.Konobar;

import java.io.File;

import javax.inject.Inject;

/**
 * Učitavanje csv datoteke za Konobare.
 * 
 */
class KonobarDataImporter extends AbstractDataImporter<Konobar> {
	@Inject
	public KonobarDataImporter(MaticniPodaciFileSystem maticniPodaciFileSystem, @MaticniPodaciModule.ExternalDirectoryAndroid File externalStorageDirectory) {
		super(maticniPodaciFileSystem, externalStorageDirectory);
	}
}
