/*
 * Supplies Android streams for the demo certificate and the local keystore, from the
 * iii/certifikat folder under external storage. The certificate must exist as fiskal_1.pfx, or
 * every .pfx file under /sdcard/iii/ is logged and a RuntimeException is thrown. The keystore
 * streams open fiskal.pfx for reading or writing and return null when the file cannot be opened.
 */
package hr.taltalix.posm.fiscal.util.fileload;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AndroidDemoFileService implements FileService {
	
	public static final String SERVER_CERTIFIKAT = "/certifikati/demo/fiskalcistest.cer";
	public static final String SSL_CERTIFIKAT = "/certifikati/demo/cistest.apis-it.hr.cer";
	/**
	 * Read once when the class is initialised, so both derived paths below stay fixed for the life
	 * of the process.
	 */
	public static final File EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStorageDirectory();
	/**
	 * Concatenation uses File.toString, so a storage directory of /storage/emulated/0 gives
	 * /storage/emulated/0/iii/certifikat/fiskal_1.pfx.
	 */
	public static final String PATH_NAZIV_CERTIFIKATA = EXTERNAL_STORAGE_DIRECTORY + "/iii/certifikat/fiskal_1.pfx";	
	public static final String LOKALNI_KEYSTORE = EXTERNAL_STORAGE_DIRECTORY + "/iii/certifikat/fiskal.pfx";
	protected final Logger logger = LoggerFactory.getLogger(getClass().toString());
	
	@Override
	public InputStream getLocalKeystoreIn() {
		FileInputStream keystoreInputStream = null;
		logger.info("Local keystore input ==> " + LOKALNI_KEYSTORE);
		try {
			// A missing file leaves null to be returned, so callers must check before reading.
			keystoreInputStream = new FileInputStream(LOKALNI_KEYSTORE);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
        }
		return keystoreInputStream;
	}

	/**
	 * Ako certifikat ne postoji, ispisuju se pronađene datoteke sa *.pfx extenzijom
	 * */
	@Override
	public InputStream getCertificateInputStream() {	
		File file = new File(PATH_NAZIV_CERTIFIKATA);
		if(file.exists()){
			logger.info("Certifikat postoji");
			try {
				// If opening fails after exists returned true, the error is printed and control
				// falls through to the throw below.
				return new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}else{
			// The search walks /sdcard/iii/ and all its subfolders, a fixed root rather than the
			// external storage directory used above.
			Collection<File> pfxFiles = FileUtils.listFiles(new File("/sdcard/iii/"), new String[]{"pfx"}, true);
			logger.warn("Certifikat za fiskalizaciju ne postoji.");
			for(File filePfx : pfxFiles){
				logger.warn("Pronađen *.pfx na " + filePfx.getAbsolutePath());
			}
		}
		throw new RuntimeException("Nije pronađen certifikat.");
	}

	@Override
	public OutputStream getLocalKeystoreOut() {
		FileOutputStream out = null;
		try {
            // Opening truncates any existing keystore file, and null is returned when the folder
            // is missing or not writable.
            out = new FileOutputStream(LOKALNI_KEYSTORE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
		return out;
	}

}
