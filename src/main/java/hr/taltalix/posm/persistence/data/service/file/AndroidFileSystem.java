/*
 * Writes text content to files in the /iii/podaci/ folder under the external storage directory. It
 * writes either a log file named by the extension with a _LOG.txt suffix, or an export file named
 * by the extension plus a yyMMdd stamp. Both paths end in saveFile.
 */
package hr.taltalix.posm.persistence.data.service.file;

import android.os.Environment;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AndroidFileSystem implements FileSystem {

	/**
	 * Gdje se nalaze datoteke za eksport.
	 */
	public static final String PATH_EXPORT_DATA = "/iii/podaci/";

	@Override
	public void saveFile(File file, String content) {
		// Write failures are printed and rethrown unchecked, so callers do not take them for a save.
		try {
			// Encodes the text with the platform default charset and replaces any earlier content
			// of the file.
			Files.write(content.getBytes(), file);
		} catch (IOException e) {
			// TODO zabilježiti pogrešku u log
			e.printStackTrace();
			throw new IllegalStateException("Greška sa spremanjem datoteke " + file.getPath(), e);
		}
	}

	@Override
	public void saveLoggingData(String extension, String data) {
		String putanja = PATH_EXPORT_DATA + extension + "_LOG.txt";
		File file = new File(Environment.getExternalStorageDirectory() + putanja);
		saveFile(file, data);
	}

	@Override
	public void saveExportData(String slozenZapis, String extension, Date date) {
		saveFile(getFileExportData(extension, date), slozenZapis);
	}

	private File getFileExportData(String extension, Date date) {
		// For extension KAS the name becomes /iii/podaci/KAS, then the six-digit stamp, then .txt,
		// with no separator between the parts.
		String putanja = PATH_EXPORT_DATA + extension + getFormatiraniDatum(date) + ".txt";
		File file = new File(Environment.getExternalStorageDirectory() + putanja);
		if (file.exists()) {
			file.delete();
		}
		return file;
	}

	private String getFormatiraniDatum(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd");
		return simpleDateFormat.format(date);
	}
}
