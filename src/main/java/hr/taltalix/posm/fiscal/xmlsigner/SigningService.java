/*
 * Contract for signing a DOM document in place for the party identified by an OIB.
 */
package hr.taltalix.posm.fiscal.xmlsigner;

import org.w3c.dom.Document;

public interface SigningService {

	void sign(final Document document, final String oib) throws Exception;
}
