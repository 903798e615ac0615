// Replacement of the Bixolon ESC/POS driver, written for this project from the app's calls.
package hr.istratech.bixolon.driver.command.print;

import hr.istratech.bixolon.driver.general.ControlSequence;

/**
 * Emphasized (bold) mode, ESC E n.
 */
public enum Emphasize implements ControlSequence {
    EMPHASIZED_ON(0x1B, 0x45, 1),
    EMPHASIZED_OFF(0x1B, 0x45, 0);

    private final byte[] command;

    Emphasize(int... command) {
        this.command = ControlSequence.bytes(command);
    }

    @Override
    public byte[] getCommand() {
        return command.clone();
    }
}
