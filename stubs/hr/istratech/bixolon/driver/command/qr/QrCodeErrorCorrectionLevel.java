// Replacement of the Bixolon ESC/POS driver, written for this project from the app's calls.
package hr.istratech.bixolon.driver.command.qr;

import hr.istratech.bixolon.driver.general.ControlSequence;

/**
 * QR code error correction level, GS ( k 3 0 49 69 n (n = 48 L, 49 M, 50 Q, 51 H).
 */
public enum QrCodeErrorCorrectionLevel implements ControlSequence {
    M(0x1D, 0x28, 0x6B, 3, 0, 49, 69, 49);

    private final byte[] command;

    QrCodeErrorCorrectionLevel(int... command) {
        this.command = ControlSequence.bytes(command);
    }

    @Override
    public byte[] getCommand() {
        return command.clone();
    }
}
