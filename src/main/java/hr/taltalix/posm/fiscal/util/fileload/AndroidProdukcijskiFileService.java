/*
 * Supplies Android streams for production fiscalisation: the fiscal certificate fiskal_1.pfx and
 * the local keystore fiskal.pfx, both in iii/certifikat under external storage. Resource paths for
 * the production server and SSL certificates are kept as constants. A missing certificate ends in
 * a RuntimeException after every .pfx file under /sdcard/iii/ is logged. A keystore that cannot be
 * opened gives null.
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

class AndroidProdukcijskiFileService implements FileService {

	public static final String CRT_SSL_CERTIFIKAT = "/certifikati/prod/cis.porezna-uprava.hr.crt";
	public static final String SERVER_CERTIFIKAT = "/certifikati/prod/fiskalcis.cer";
	public static final String SSL_CERTIFIKAT = "/certifikati/prod/cis-porezna-uprava.cer";
	public static final String STARA_VERZIJA_SSL_CERTIFIKAT = "/certifikati/prod/old-cis-porezna-uprava.cer";
	/**
	 * Read once at class initialisation, so the two paths built from it below never change while
	 * the process runs.
	 */
	public static final File EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStorageDirectory();
	public static final String PATH_NAZIV_CERTIFIKATA = EXTERNAL_STORAGE_DIRECTORY + "/iii/certifikat/fiskal_1.pfx";	
	public static final String LOKALNI_KEYSTORE = EXTERNAL_STORAGE_DIRECTORY + "/iii/certifikat/fiskal.pfx";
	protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

	@Override
	public InputStream getLocalKeystoreIn() {
		FileInputStream keystoreInputStream = null;
		try {
			// When the keystore file is missing, the exception is only printed and null is
			// returned, so callers must test for null.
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
				// If this open fails despite exists returning true, the method falls through to
				// the RuntimeException below.
				return new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}else{
			// The listing is recursive and only lists files so the log can point to a misplaced
			// certificate; it does not pick one.
			Collection<File> pfxFiles = FileUtils.listFiles(new File("/sdcard/iii/"), new String[]{"pfx"}, true);
			logger.warn("Certifikat za fiskalizaciju ne postoji.");
			for(File filePfx : pfxFiles){
				logger.warn("Pronađen *.pfx na " + filePfx.getAbsolutePath());
			}
		}
		// Thrown when the file is absent and also when opening an existing file fails.
		throw new RuntimeException("Nije pronađen certifikat.");
	}

	@Override
	public OutputStream getLocalKeystoreOut() {
		FileOutputStream out = null;
		try {
            // Opening without append truncates an existing keystore file, and null is returned
            // when it cannot be created.
            out = new FileOutputStream(LOKALNI_KEYSTORE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
		return out;
	}
	
}
