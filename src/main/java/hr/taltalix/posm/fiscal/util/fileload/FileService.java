/*
 * Source of the fiscal certificate stream and of read and write streams for the local keystore.
 */
package hr.taltalix.posm.fiscal.util.fileload;

import java.io.InputStream;
import java.io.OutputStream;

public interface FileService {
	
	InputStream getLocalKeystoreIn();

	InputStream getCertificateInputStream();

	OutputStream getLocalKeystoreOut();
	
}
