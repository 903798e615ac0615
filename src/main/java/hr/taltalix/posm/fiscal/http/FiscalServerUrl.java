package hr.taltalix.posm.fiscal.http;

/**
 * getUrl returns the full endpoint address that requests are posted to.
 */
public interface FiscalServerUrl {

    String getProtocol ();

    Integer getPort ();

    String getUrl ();
}
