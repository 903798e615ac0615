package hr.taltalix.posm.persistence.data.service.file;

import java.io.File;
import java.util.Date;

public interface FileSystem {

	/**
	 * Sprema sadržaj u zadanu datoteku.
	 */
	void saveFile(File file, String content);
	
	/**
	 * Writes data to the file extension + "_LOG.txt" in the export directory.
	 */
	void saveLoggingData(String extension, String data);
	
	/*
	 * Za eksportanje 
	 */
	void saveExportData(String data, String extension, Date date);
}
