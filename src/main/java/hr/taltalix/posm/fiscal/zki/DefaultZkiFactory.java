/*
 * Computes a ZKI string from an OIB and input bytes. The bytes are signed with SHA1withRSA using
 * the private key the Keystore holds for that OIB. The signature is then hashed with MD5 and
 * rendered as lowercase hex. An unknown OIB fails with a NullPointerException from the
 * precondition check, and checked crypto exceptions are rethrown unchecked.
 */
package hr.taltalix.posm.fiscal.zki;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;
import com.google.inject.Inject;

import hr.taltalix.posm.fiscal.keystore.Keystore;

import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;

import javax.inject.Singleton;

@Singleton
class DefaultZkiFactory implements ZkiFactory {

	public static final String MD_5 = "MD5";
	public static final String SHA_1_WITH_RSA = "SHA1withRSA";
	private Keystore keystore;

	@Inject
	public DefaultZkiFactory(final Keystore keystore) {
		this.keystore = Preconditions.checkNotNull(keystore, "Keystore je NULL.");
	}

	@Override
	public String createZki(final String oib, final byte[] racunPreZki) {
		Preconditions.checkNotNull(oib, "OIB je NULL.");
		Preconditions.checkNotNull(racunPreZki, "RACUN PRE-ZKI je NULL.");

		final PrivateKey key = getPrivateKeyEntry(oib).getPrivateKey();

		try {
			final Signature signature = Signature.getInstance(SHA_1_WITH_RSA);
			signature.initSign(key);
			signature.update(racunPreZki);
			// MD5 runs over the signature bytes themselves.
			final byte[] encyptedRPZ = signature.sign();

			final MessageDigest md5 = MessageDigest.getInstance(MD_5);
			byte[] digestedEncyptedRPZ = md5.digest(encyptedRPZ);
			return toHex(digestedEncyptedRPZ);

		} catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
			e.printStackTrace();
			// Throwables.propagate wraps the checked exception in a RuntimeException, so createZki
			// declares no checked exceptions.
			throw Throwables.propagate(e);
		}
	}

	private KeyStore.PrivateKeyEntry getPrivateKeyEntry(final String oib) {
		return Preconditions.checkNotNull(keystore.getPrivateKey(oib), "Nepoznati OIB, certifikat nije pronadjen");
	}

	/**
	 * Writes two hex digits per byte, high nibble first, in lowercase from Character.forDigit. A
	 * 16-byte MD5 digest gives 32 characters; for example, byte 0x0A gives "0a" and 0xF3 gives
	 * "f3".
	 */
	private String toHex(final byte[] bytes) {
		StringBuilder hexString = new StringBuilder(2 * bytes.length);

		for (byte aByte : bytes) {
			hexString.append(Character.forDigit((aByte & 0xF0) >> 4, 16));
			hexString.append(Character.forDigit((aByte & 0xF), 16));
		}

		return hexString.toString();
	}
}
