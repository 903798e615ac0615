// Replacement of the Bixolon ESC/POS driver, written for this project from the app's calls.
package hr.istratech.bixolon.driver.command.general;

import hr.istratech.bixolon.driver.general.ControlSequence;

/**
 * Justification, ESC a n.
 */
public enum Alignment implements ControlSequence {
    CENTER(0x1B, 0x61, 1);

    private final byte[] command;

    Alignment(int... command) {
        this.command = ControlSequence.bytes(command);
    }

    @Override
    public byte[] getCommand() {
        return command.clone();
    }
}
