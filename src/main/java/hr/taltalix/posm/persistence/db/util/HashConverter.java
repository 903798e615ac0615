/*
 * Turns text into a SHA-1 fingerprint written as 40 lower-case hex characters.
 */
package hr.taltalix.posm.persistence.db.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashConverter {

    private HashConverter() {
    }

    /**
     * SHA-1 of the UTF-8 bytes of the text, as lower-case hex.
     */
    public static String sha1Hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // For a Byte, %02x keeps the leading zero and prints a negative value unsigned, so
                // -1 gives ff and each of the 20 bytes yields exactly two characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1; wrapping keeps the method free of a checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
