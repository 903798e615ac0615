/*
 * Abstracts opening files for reading, so the CSV importers receive their input streams through
 * whatever implementation Guice binds.
 */
package hr.taltalix.posm.persistence.data.service.maticnipodaci;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Služi za rad s datotekama.
 * 
 */
public interface MaticniPodaciFileSystem {

	FileInputStream createFileInputStream(File fileName) throws FileNotFoundException;

	FileInputStream createFileInputStream(String fileName) throws FileNotFoundException;
}
