/*
 * Names the KeyStore type strings for the fiscal and the SSL/server stores.
 */
package hr.taltalix.posm.fiscal.keystore;

public interface KeystoreType {
	String PKCS_KEYSTORE = "PKCS12";
	String JKS_KEYSTORE = "JKS";
	String getFiscalCertificateKeystoreType();
	String getSSLServerCertificateKeystoreType();
}
