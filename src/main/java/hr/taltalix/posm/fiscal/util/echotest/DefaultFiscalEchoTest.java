/*
 * Performs the fiscal server echo test. It loads a fixed echo request XML from the classpath and
 * wraps it in a SOAP envelope through SoapService. It then sends it through AsyncTaskFactory under
 * that factory's timeout and returns the echo text of the Response.
 */
package hr.taltalix.posm.fiscal.util.echotest;

import com.google.common.base.Optional;
import com.google.inject.internal.util.$Preconditions;

import hr.taltalix.posm.fiscal.Response;
import hr.taltalix.posm.fiscal.util.AppUtils;
import hr.taltalix.posm.fiscal.util.asynctask.AsyncTaskFactory;
import hr.taltalix.posm.fiscal.util.soap.SoapService;

import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.IOUtils;

@Singleton
class DefaultFiscalEchoTest implements FiscalEchoTest{
	
	private final SoapService soapService;
	private final AsyncTaskFactory asyncTaskFactory;
	
	@Inject
	public DefaultFiscalEchoTest(final SoapService soapService,final AsyncTaskFactory asyncTaskFactory) {
		// Uses Guice's internal Preconditions copy, which throws NullPointerException on null like
		// Guava's.
		this.soapService = $Preconditions.checkNotNull(soapService,"SoapService je NULL.");
		this.asyncTaskFactory = $Preconditions.checkNotNull(asyncTaskFactory,"AsyncTastFactory je NULL.");
	}

	@Override
	public String testFiscal() throws Exception {
		String xmlStringMessage = getEchoXml();		
		String envelopedXmlMessage =  soapService.envelopeMessage(xmlStringMessage);
		// Blocks for up to the factory's HTTP timeout; a late or failed reply ends in the
		// factory's FiscalHttpException.
		Response response = asyncTaskFactory.executeHttp(envelopedXmlMessage);
		// The echoed text is returned ("" when the answer holds no tns:EchoResponse).
		return Optional.fromNullable(response.getEchoString())
				.or("Echo test je vratio odgovor.");
	}
	
	private String getEchoXml() throws Exception{
		// The path is resolved against this class by AppUtils, and IOUtils.toString decodes the
		// whole file with the platform default charset.
		InputStream echoRequestStream = AppUtils.getStreamFromStringPath(DefaultFiscalEchoTest.class,"/primjer/fiscal/echo_request.xml");
		try {
			return IOUtils.toString(echoRequestStream);
		} finally {
			// Closed in finally, so the stream is released even when reading fails.
			echoRequestStream.close();
		}
	}

}
