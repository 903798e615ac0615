/*
 * Supplies streams for runs outside Android. The fiscal certificate is a classpath resource read
 * through AppUtils. The local keystore is fiskal.jks in the working directory: reading it fails
 * with an unchecked exception when missing, while opening it for writing returns null on failure.
 */
package hr.taltalix.posm.fiscal.util.fileload;

import com.google.common.base.Throwables;

import hr.taltalix.posm.fiscal.util.AppUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DefaultFileService implements FileService {
	
	// testni certifikati
	public static final String SERVER_CERTIFIKAT = "/certifikati/demo/fiskalcistest.cer";
	public static final String SSL_CERTIFIKAT = "/certifikati/demo/cistest.apis-it.hr.cer";
	public static final String PATH_NAZIV_CERTIFIKATA = "/certifikati/demo/fiskal_1.pfx";
	/**
	 * A relative name, so it resolves against the JVM's current working directory.
	 */
	public static final String LOKALNI_KEYSTORE = "fiskal.jks";	
	protected final Logger logger = LoggerFactory.getLogger(getClass().toString());
	
	@Override
	public InputStream getLocalKeystoreIn() {
		try {
			return new FileInputStream(LOKALNI_KEYSTORE);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Throwables.propagate wraps the checked FileNotFoundException in a RuntimeException
			// and throws it.
			throw Throwables.propagate(e);
		}
	}

	@Override
	public InputStream getCertificateInputStream() {
		return AppUtils.getStreamFromStringPath(getClass(),PATH_NAZIV_CERTIFIKATA);
	}

	@Override
	public OutputStream getLocalKeystoreOut() {
		FileOutputStream out = null;
		try {
            // Creates the file or truncates an existing one, and the exception is only printed, so
            // a failure yields null.
            out = new FileOutputStream(LOKALNI_KEYSTORE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
		return out;
	}
	
}
