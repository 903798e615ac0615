package hr.taltalix.posm.fiscal.util.echotest;

public interface FiscalEchoTest {

	/**
	 * Sends the echo request and returns the JIR or a fixed message.
	 */
	String testFiscal() throws Exception;

}
