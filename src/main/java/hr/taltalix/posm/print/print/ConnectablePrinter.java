/*
 * Printer contract for connecting, checking readiness, printing text and disconnecting; print
 * failures raise PrintException.
 */
package hr.taltalix.posm.print.print;

public interface ConnectablePrinter {

    void connect() throws PrintException;

    boolean isConnected();

    void disconnect();

    boolean canPrint();

    void print(String text) throws PrintException;

}
