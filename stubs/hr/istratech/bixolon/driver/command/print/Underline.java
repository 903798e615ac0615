// Replacement of the Bixolon ESC/POS driver, written for this project from the app's calls.
package hr.istratech.bixolon.driver.command.print;

import hr.istratech.bixolon.driver.general.ControlSequence;

/**
 * Underline mode, ESC - n.
 */
public enum Underline implements ControlSequence {
    UNDERLINE_OFF(0x1B, 0x2D, 0);

    private final byte[] command;

    Underline(int... command) {
        this.command = ControlSequence.bytes(command);
    }

    @Override
    public byte[] getCommand() {
        return command.clone();
    }
}
