/*
 * Contract for wrapping an XML message body in a SOAP envelope.
 */
package hr.taltalix.posm.fiscal.util.soap;

public interface SoapService {

	String envelopeMessage(final String body);
}
