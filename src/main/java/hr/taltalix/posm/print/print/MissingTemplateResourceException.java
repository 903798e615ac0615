/*
 * Unchecked exception signalling that a report template asset could not be read.
 */
package hr.taltalix.posm.print.print;

public class MissingTemplateResourceException extends RuntimeException {

    public MissingTemplateResourceException(String message) {
        super(message);
    }

}
