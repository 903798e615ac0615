/*
 * Unchecked exception for printer failures, so callers need not catch it even where
 * ConnectablePrinter declares it.
 */
package hr.taltalix.posm.print.print;

public class PrintException extends RuntimeException {

    public PrintException() {
        super();
    }

    public PrintException(String message) {
        super(message);
    }

    public PrintException(Throwable cause) {
        super(cause);
    }
}
