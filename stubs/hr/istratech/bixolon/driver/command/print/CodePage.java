// Replacement of the Bixolon ESC/POS driver, written for this project from the app's calls.
package hr.istratech.bixolon.driver.command.print;

import hr.istratech.bixolon.driver.general.ControlSequence;

import java.nio.charset.Charset;

/**
 * Character code table, ESC t n, with the Java charset that encodes text for it.
 */
public enum CodePage implements ControlSequence {
    CP_852_LATIN2(18, "IBM852");

    private final byte number;
    private final String charsetName;

    CodePage(int number, String charsetName) {
        this.number = (byte) number;
        this.charsetName = charsetName;
    }

    @Override
    public byte[] getCommand() {
        return new byte[] {0x1B, 0x74, number};
    }

    public Charset getCharset() {
        return Charset.forName(charsetName);
    }
}
