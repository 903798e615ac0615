/*
 * Walks every alias of a keystore and opens each entry with the given password as a private key
 * entry. For each entry it prints checks on the certificate to standard output: whether the issuer
 * name contains FINA, and whether the subject contains HR. It also prints the 11 characters after
 * HR as the OIB.
 */
package hr.taltalix.posm.fiscal.util.command;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * Pomocna klasa
 */
class KeystoreEntryPrinter {
	
	public static void print(KeyStore keyStore, char[] recoveryKey)
			throws KeyStoreException, UnrecoverableEntryException,
			NoSuchAlgorithmException {

		for (Enumeration<String> entries = keyStore.aliases(); entries
				.hasMoreElements();) {
			// The cast throws ClassCastException when an alias holds a trusted-certificate or
			// secret-key entry instead of a private key.
			KeyStore.PrivateKeyEntry pkEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(
					entries.nextElement(), new KeyStore.PasswordProtection(recoveryKey));
			if (pkEntry != null) {
			} else {
				System.out.println("Greška! Krivi password.");
			}
			if (pkEntry != null && pkEntry.getCertificate() == null) {
				System.out.println("Greška! Ne postoji certifikat.");
			}
			X509Certificate certificate = (X509Certificate) pkEntry
					.getCertificate();
			// The issuer name is upper-cased first, so the FINA check ignores case.
			if (!certificate.getIssuerX500Principal().getName().toUpperCase()
					.contains("FINA")) {
				System.out.println("Certifikat nije izdala FINA");
			}
			String subject = certificate.getSubjectX500Principal().getName();
			int hrIndex = subject.indexOf("HR");
			if (hrIndex < 0) {
				System.out.println("ovo nije certifikat fiskalizacije");
			}
			// For a subject holding HR12345678901, hrIndex points at H, and indexes hrIndex+2 up
			// to hrIndex+13 give 12345678901; indexOf finds only the first HR.
			String OIB = subject.substring(hrIndex + 2,
					hrIndex + 2 + 11);
			System.out.println("Private key. OIB - " + OIB + ", KEY - "
					+ pkEntry);
			System.out.println("Certifikat je uspješno spremljen !!!");
		}
	}
}
