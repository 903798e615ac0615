/*
 * Importer for Vlasnik records. It adds nothing beyond the generic argument, which the base class
 * resolves to pick the CSV mapping and the file suffix.
 */
package hr.taltalix.posm.persistence.data.service.maticnipodaci;

import hr.taltalix.posm.persistence.data.domain.Vlasnik;

import java.io.File;

import javax.inject.Inject;

/**
 * Učitavanje csv datoteke za Vlasnike.
 * 
 */
class VlasnikDataImporter  extends AbstractDataImporter<Vlasnik>{
	@Inject
	public VlasnikDataImporter(MaticniPodaciFileSystem maticniPodaciFileSystem, @MaticniPodaciModule.ExternalDirectoryAndroid File externalStorageDirectory) {
		super(maticniPodaciFileSystem, externalStorageDirectory);
	}
}
