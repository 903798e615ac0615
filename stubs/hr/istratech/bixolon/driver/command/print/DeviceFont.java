// Replacement of the Bixolon ESC/POS driver, written for this project from the app's calls.
package hr.istratech.bixolon.driver.command.print;

import hr.istratech.bixolon.driver.general.ControlSequence;

/**
 * Character font, ESC M n.
 */
public enum DeviceFont implements ControlSequence {
    DEVICE_FONT_A(0x1B, 0x4D, 0);

    private final byte[] command;

    DeviceFont(int... command) {
        this.command = ControlSequence.bytes(command);
    }

    @Override
    public byte[] getCommand() {
        return command.clone();
    }
}
