/*
 * Builds a Response from either a raw reply string or a parsed Document.
 */
package hr.taltalix.posm.fiscal;

import org.w3c.dom.Document;

public interface ResponseFactory {

    Response create(String response);

    Response create(Document response);
}
