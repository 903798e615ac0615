package hr.taltalix.posm.fiscal.util.echotest;

public interface FiscalEchoTest {

	/**
	 * Sends the echo request and returns the echoed text.
	 */
	String testFiscal() throws Exception;

}
