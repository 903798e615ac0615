/*
 * Sends a signed SOAP message over HTTP and turns the server's reply into a Response.
 */
package hr.taltalix.posm.fiscal.util.asynctask;

import hr.taltalix.posm.fiscal.Response;

public interface AsyncTaskFactory {

	Response executeHttp(String soapSignedRacun);

}
