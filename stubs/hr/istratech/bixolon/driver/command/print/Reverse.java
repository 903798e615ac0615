// Replacement of the Bixolon ESC/POS driver, written for this project from the app's calls.
package hr.istratech.bixolon.driver.command.print;

import hr.istratech.bixolon.driver.general.ControlSequence;

/**
 * White/black reverse printing, GS B n.
 */
public enum Reverse implements ControlSequence {
    REVERSE_OFF(0x1D, 0x42, 0);

    private final byte[] command;

    Reverse(int... command) {
        this.command = ControlSequence.bytes(command);
    }

    @Override
    public byte[] getCommand() {
        return command.clone();
    }
}
