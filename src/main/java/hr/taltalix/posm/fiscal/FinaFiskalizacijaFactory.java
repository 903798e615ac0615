/*
 * Builds and sends one fiscal request. The receipt XML string is parsed into a DOM Document,
 * signed for the given OIB, serialized back to a string, wrapped in a SOAP envelope and sent over
 * HTTP through AsyncTaskFactory. That last call returns the Response. The three services are
 * injected once and are the only state.
 */
package hr.taltalix.posm.fiscal;

import static com.google.common.base.Preconditions.checkNotNull;
import static hr.taltalix.posm.fiscal.util.AppUtils.createDocumentFromString;
import static hr.taltalix.posm.fiscal.util.AppUtils.docToStringUsingTransformer;

import hr.taltalix.posm.fiscal.util.asynctask.AsyncTaskFactory;
import hr.taltalix.posm.fiscal.util.soap.SoapService;
import hr.taltalix.posm.fiscal.xmlsigner.SigningService;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.w3c.dom.Document;

@Singleton
public class FinaFiskalizacijaFactory implements FiskalizacijaFactory {

    private final SigningService signingService;
    private final SoapService soapService;
    private final AsyncTaskFactory asyncTaskFactory;

    @Inject
    public FinaFiskalizacijaFactory(AsyncTaskFactory asyncTaskFactory,
                                    SigningService signingService,
                                    SoapService soapService) {
        this.asyncTaskFactory = checkNotNull(asyncTaskFactory);
        this.signingService = checkNotNull(signingService);
        this.soapService = checkNotNull(soapService);
    }

    @Override
    public Response createJir(String xmlRacun, String oib)
            throws Exception {

        checkNotNull(xmlRacun, "Račun je NULL!");
        checkNotNull(oib, "OIB je NULL!");

        final Document document = createDocumentFromString(xmlRacun);
        // The document is serialized only after sign has run on it, so any changes sign makes to
        // the Document are carried into the envelope.
        signingService.sign(document, checkNotNull(oib, "OIB je NULL."));

        final String docToSendString = docToStringUsingTransformer(document);
        final String soapEnvelope = soapService.envelopeMessage(docToSendString);

        // Any exception from parsing, signing, enveloping or sending reaches the caller through
        // the throws clause.
        return asyncTaskFactory.executeHttp(soapEnvelope);
    }
}
