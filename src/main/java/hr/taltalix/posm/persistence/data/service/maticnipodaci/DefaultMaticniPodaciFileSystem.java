/*
 * Opens plain FileInputStream objects for the master-data importers. The String overload wraps the
 * path in a File and delegates, so both overloads throw FileNotFoundException for a missing path.
 */
package hr.taltalix.posm.persistence.data.service.maticnipodaci;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.inject.Singleton;

/**
 * Služi za rad s datotekama.
 * 
 */
@Singleton
class DefaultMaticniPodaciFileSystem implements MaticniPodaciFileSystem {
	public DefaultMaticniPodaciFileSystem() {
	}

	@Override
	public FileInputStream createFileInputStream(File fileName) throws FileNotFoundException {
		return new FileInputStream(fileName);
	}

	@Override
	public FileInputStream createFileInputStream(String fileName) throws FileNotFoundException {
		return createFileInputStream(new File(fileName));
	}
}
