// Replacement of the Bixolon ESC/POS driver, written for this project from the app's calls.
package hr.istratech.bixolon.driver.command.print;

import hr.istratech.bixolon.driver.general.ControlSequence;

/**
 * Printer initialization, ESC @.
 */
public enum Print implements ControlSequence {
    INITIALIZATION(0x1B, 0x40);

    private final byte[] command;

    Print(int... command) {
        this.command = ControlSequence.bytes(command);
    }

    @Override
    public byte[] getCommand() {
        return command.clone();
    }
}
