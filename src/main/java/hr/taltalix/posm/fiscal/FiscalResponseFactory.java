/*
 * Creates FiscalResponse objects, either around an existing Document or by first parsing a reply
 * string into one. It keeps no state.
 */
package hr.taltalix.posm.fiscal;

import static com.google.common.base.Preconditions.checkNotNull;
import static hr.taltalix.posm.fiscal.util.AppUtils.createDocumentFromStringRuntime;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.w3c.dom.Document;

@Singleton
public class FiscalResponseFactory
        implements ResponseFactory {

    @Inject
    public FiscalResponseFactory() {
    }

    @Override
    public Response create(Document document) {
        checkNotNull(document, "Document je NULL.");
        return new FiscalResponse(document);
    }

    @Override
    public Response create(String response) {
        checkNotNull(response, "Document je NULL.");
        // Parsing goes through the runtime variant of the AppUtils helper, so this method declares
        // no checked exception.
        final Document document = createDocumentFromStringRuntime(response);
        return new FiscalResponse(document);
    }
}
