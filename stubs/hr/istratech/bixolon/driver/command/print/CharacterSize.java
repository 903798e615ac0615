// Replacement of the Bixolon ESC/POS driver, written for this project from the app's calls.
package hr.istratech.bixolon.driver.command.print;

import hr.istratech.bixolon.driver.general.ControlSequence;

/**
 * Character width and height, GS ! n.
 */
public enum CharacterSize implements ControlSequence {
    NORMAL(0x1D, 0x21, 0x00);

    private final byte[] command;

    CharacterSize(int... command) {
        this.command = ControlSequence.bytes(command);
    }

    @Override
    public byte[] getCommand() {
        return command.clone();
    }
}
