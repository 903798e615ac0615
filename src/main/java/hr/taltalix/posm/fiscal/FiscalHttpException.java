/*
 * An unchecked exception that carries only a message.
 */
package hr.taltalix.posm.fiscal;

public class FiscalHttpException
        extends RuntimeException {

    public FiscalHttpException(String message) {
        super(message);
    }
}
