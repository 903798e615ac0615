// Replacement of the Bixolon ESC/POS driver, written for this project from the app's calls.
package hr.istratech.bixolon.driver.command.qr;

import hr.istratech.bixolon.driver.general.ControlSequence;

/**
 * QR code model, GS ( k 4 0 49 65 n1 n2 (n1 = 50 for model 2).
 */
public enum QrCodeModel implements ControlSequence {
    MODEL2(0x1D, 0x28, 0x6B, 4, 0, 49, 65, 50, 0);

    private final byte[] command;

    QrCodeModel(int... command) {
        this.command = ControlSequence.bytes(command);
    }

    @Override
    public byte[] getCommand() {
        return command.clone();
    }
}
