/*
 * Reads a fiscal server reply held as a DOM Document. Each getter looks up the first element with
 * a fixed qualified name such as "tns:Jir". It returns an empty string when that element is
 * absent. Otherwise it returns the value of the element's first child node. The Document is set
 * once in the constructor and never changed.
 */
package hr.taltalix.posm.fiscal;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Strings.isNullOrEmpty;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class FiscalResponse
        implements Response {

    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());
    private final Document response;

    @Inject
    FiscalResponse(Document response) {

        this.response = checkNotNull(response, "Response je NULL.");
    }

    @Override
    public String getGreske() {
        String code = getErrorCode();
        String opis = getErrorString();

        // The error text is built from the code and the message. If both are empty, a fixed
        // no-error text is returned. Otherwise the two are joined with a comma, so code "A" with
        // no message gives "A, ".
        if (isNullOrEmpty(code) && isNullOrEmpty(opis)) {
            return "Ne postoji greška.";
        }
        return code + ", " + opis;
    }

    @Override
    public boolean hasError() {
        if (response == null) {
            return false;
        }
        // A reply counts as an error only when it has a tns:Greska element. The content of that
        // element is not checked.
        final Node greska = response.getElementsByTagName("tns:Greska").item(0);
        return greska != null;
    }

    @Override
    public String getJir() {
        final Node jirNode = response.getElementsByTagName("tns:Jir").item(0);
        if (jirNode == null) {
            return "";
        }
        // getElementsByTagName matches the literal tag name, so the same element under a different
        // prefix would not be found.
        return jirNode.getFirstChild().getNodeValue();
    }

    private String getErrorCode() {
        final Node grekaNode = response.getElementsByTagName("tns:SifraGreske").item(0);
        if (grekaNode == null) {
            return "";
        }
        return grekaNode.getFirstChild().getNodeValue();
    }

    private String getErrorString() {
        final Node grekaNode = response.getElementsByTagName("tns:PorukaGreske").item(0);
        if (grekaNode == null) {
            return "";
        }
        return grekaNode.getFirstChild().getNodeValue();
    }

    private String getIdPoruke() {
        final Node idPorukeNode = response.getElementsByTagName("tns:IdPoruke").item(0);
        if (idPorukeNode == null) {
            return "";
        }
        return idPorukeNode.getFirstChild().getNodeValue();
    }

    @Override
    public String getEchoString() {
        final Node echoNode = response.getElementsByTagName("tns:EchoResponse").item(0);
        if (echoNode == null) {
            return "";
        }
        return echoNode.getFirstChild().getNodeValue();
    }
}
