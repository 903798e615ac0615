// Replacement of the Bixolon ESC/POS driver, written for this project from the app's calls.
package hr.istratech.bixolon.driver.general;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Builds a QR code command: the general and QR control sequences in the order given, then
 * GS ( k "store data" (function 80) with the UTF-8 data and GS ( k "print" (function 81).
 */
public final class QrPrinterBuilder {

    private static final Charset DATA_CHARSET = StandardCharsets.UTF_8;
    private static final int MAX_DATA_LENGTH = 0xFFFF - 3;

    private final ByteArrayOutputStream command = new ByteArrayOutputStream();

    private QrPrinterBuilder() {
    }

    public static QrPrinterBuilder aPrinterBuilder() {
        return new QrPrinterBuilder();
    }

    public QrPrinterBuilder withGeneralControlSequence(ControlSequence controlSequence) {
        append(controlSequence.getCommand());
        return this;
    }

    public QrPrinterBuilder withQrControlSequence(ControlSequence controlSequence) {
        append(controlSequence.getCommand());
        return this;
    }

    public Printer buildPrinter(String data) {
        if (data == null) {
            throw new NullPointerException("data");
        }
        byte[] bytes = data.getBytes(DATA_CHARSET);
        if (bytes.length > MAX_DATA_LENGTH) {
            throw new IllegalArgumentException("QR data too long: " + bytes.length + " bytes");
        }
        int length = bytes.length + 3;
        // GS ( k pL pH cn=49 fn=80 m=48 d1...dk : store the symbol data
        append(new byte[] {0x1D, 0x28, 0x6B, (byte) (length & 0xFF), (byte) (length >> 8), 49, 80, 48});
        append(bytes);
        // GS ( k 3 0 cn=49 fn=81 m=48 : print the stored symbol
        append(new byte[] {0x1D, 0x28, 0x6B, 3, 0, 49, 81, 48});
        return new Printer(command.toByteArray());
    }

    private void append(byte[] bytes) {
        command.write(bytes, 0, bytes.length);
    }
}
