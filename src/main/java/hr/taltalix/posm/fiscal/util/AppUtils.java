/*
 * Helpers for the fiscal XML: a lookup of a classpath resource, passed on to ResourcesUtil, and
 * the two ends of a round trip. Text is parsed into a namespace-aware DOM, with either a checked
 * or an unchecked failure, and a DOM is turned back into text with its declaration, no indenting
 * and UTF-8.
 */
package hr.taltalix.posm.fiscal.util;

import hr.taltalix.posm.persistence.db.util.ResourcesUtil;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public final class AppUtils {

    private AppUtils() {
    }

    public static InputStream getStreamFromStringPath(Class<?> clazz, String path) {
        return ResourcesUtil.getStreamFromStringPath(clazz, path);
    }

    /**
     * Parses the text into a namespace-aware DOM.
     */
    public static Document createDocumentFromString(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is off by default in DocumentBuilderFactory; without it, prefixed
        // elements and namespace lookups on the DOM would not resolve.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    /**
     * Same parse, but any failure, whether from the parser setup or the parse itself, is wrapped
     * in IllegalStateException, so callers need no throws clause.
     */
    public static Document createDocumentFromStringRuntime(String xml) {
        try {
            return createDocumentFromString(xml);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Serialises the document with its XML declaration and without indenting, so a signed
     * document keeps its signature valid.
     */
    public static String docToStringUsingTransformer(Document document) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
        transformer.setOutputProperty(OutputKeys.INDENT, "no");
        // ENCODING only names the encoding in the XML declaration; the characters go to a
        // StringWriter, so no bytes are produced here.
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(document), new StreamResult(writer));
        return writer.toString();
    }
}
