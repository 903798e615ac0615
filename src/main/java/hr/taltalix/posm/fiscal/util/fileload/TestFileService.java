/*
 * Serves the certificate and keystore as classpath resources under certifikati/demo, and writes
 * the keystore back to the file its resource URL points to. A missing resource fails with
 * IllegalArgumentException from Resources.getResource. I/O errors are rethrown unchecked through
 * Throwables.propagate.
 */
package hr.taltalix.posm.fiscal.util.fileload;

import com.google.common.base.Throwables;
import com.google.common.io.Files;
import com.google.common.io.Resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

class TestFileService implements FileService {
	
	public static final String FISCAL_SERVER_CERTIFIKAT = "certifikati/demo/fiskalcistest.cer";
	public static final String FISCAL_CERTIFICATE = "certifikati/demo/fiskal_1.pfx";
	public static final String FISCAL_SSL_CERTIFIKAT = "certifikati/demo/cistest.apis-it.hr.cer";
	public static final String FISCAL_LOCAL_STORE = "certifikati/demo/iiikeystore.pfx";

	@Override
	public InputStream getCertificateInputStream() {
		try {
			return Resources.getResource(FISCAL_CERTIFICATE).openStream();
		} catch (IOException e) {
			throw Throwables.propagate(e);
		}
	}

	@Override
	public InputStream getLocalKeystoreIn() {
		try {
			return Resources.getResource(FISCAL_LOCAL_STORE).openStream();
		} catch (IOException e) {
			throw Throwables.propagate(e);
		}
	}

	@Override
	public OutputStream getLocalKeystoreOut() {
		// The URL path is used as a file name, so writing needs the resource to be a plain file on
		// disk rather than a jar entry.
		URL urlResource = Resources.getResource(FISCAL_LOCAL_STORE);
		try {
			// The byte sink opens without append, so the keystore file's previous content is
			// replaced.
			return Files.asByteSink(
					new File(urlResource.getPath())).openStream();
		} catch (IOException e) {
			throw Throwables.propagate(e);
		}
	}

}
