/*
 * Unchecked exception carrying a Croatian message; the two constants are shared messages for
 * certificate and keystore failures.
 */
package hr.taltalix.posm.fiscal.keystore;

public class AppKeyStoreException extends RuntimeException {

    public static final String CERTIFICATE_EXCEPTION = "Nemoguće dohvatiti certifikat.";
    public static final String KEYSTORE_EXCEPTION = "Keystore nije učitan.";

    public AppKeyStoreException(String ex){
        super(ex);
    }
}
