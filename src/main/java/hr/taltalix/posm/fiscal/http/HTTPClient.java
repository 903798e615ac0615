/*
 * Posts messages and returns their replies once createHttpClient has prepared the connection;
 * Configuration supplies the limits and timeouts.
 */
package hr.taltalix.posm.fiscal.http;

public interface HTTPClient {

    void createHttpClient ();

    String postMessage (final String postMessage) throws Exception;

    interface Configuration {

        Integer getMaxPersistantConnections ();

        Integer getSSLTimeout ();

        Integer getSocketTimeout ();
    }
}
