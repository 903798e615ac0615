// Replacement of the Bixolon ESC/POS driver, written for this project from the app's calls.
package hr.istratech.bixolon.driver.command.qr;

import hr.istratech.bixolon.driver.general.ControlSequence;

/**
 * QR code module size in dots, GS ( k 3 0 49 67 n.
 */
public enum QrCodeSize implements ControlSequence {
    SIZE6(0x1D, 0x28, 0x6B, 3, 0, 49, 67, 6);

    private final byte[] command;

    QrCodeSize(int... command) {
        this.command = ControlSequence.bytes(command);
    }

    @Override
    public byte[] getCommand() {
        return command.clone();
    }
}
