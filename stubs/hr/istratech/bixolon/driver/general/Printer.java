// Replacement of the Bixolon ESC/POS driver, written for this project from the app's calls.
package hr.istratech.bixolon.driver.general;

/**
 * A finished printer command, built by TextPrinterBuilder or QrPrinterBuilder.
 */
public final class Printer implements ControlSequence {

    private final byte[] command;

    Printer(byte[] command) {
        this.command = command.clone();
    }

    @Override
    public byte[] getCommand() {
        return command.clone();
    }
}
