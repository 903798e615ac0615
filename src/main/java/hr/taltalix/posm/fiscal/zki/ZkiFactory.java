/*
 * Contract for deriving a ZKI string from an OIB and raw bytes.
 */
package hr.taltalix.posm.fiscal.zki;

public interface ZkiFactory {

	String createZki(String oib, byte[] racunPreZki);
}
