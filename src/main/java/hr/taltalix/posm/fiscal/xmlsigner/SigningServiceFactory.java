/*
 * Contract for obtaining a SigningService for a given OIB string.
 */
package hr.taltalix.posm.fiscal.xmlsigner;

public interface SigningServiceFactory {

	SigningService create(final String oib);
}
