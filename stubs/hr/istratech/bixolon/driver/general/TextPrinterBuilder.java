// Replacement of the Bixolon ESC/POS driver, written for this project from the app's calls.
package hr.istratech.bixolon.driver.general;

import hr.istratech.bixolon.driver.command.print.CodePage;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Builds a text command: the control sequences in the order given, then the text encoded in the
 * code page's charset (IBM852 unless another code page is set).
 */
public final class TextPrinterBuilder {

    private final ByteArrayOutputStream command = new ByteArrayOutputStream();
    private Charset charset = CodePage.CP_852_LATIN2.getCharset();

    private TextPrinterBuilder() {
    }

    public static TextPrinterBuilder aPrinterBuilder() {
        return new TextPrinterBuilder();
    }

    public TextPrinterBuilder withTextControlSequence(ControlSequence controlSequence) {
        append(controlSequence);
        return this;
    }

    /** Selects the printer's code page (ESC t n) and encodes the text in the matching charset. */
    public TextPrinterBuilder withCodePage(CodePage codePage) {
        append(codePage);
        charset = codePage.getCharset();
        return this;
    }

    /** Appends the whole command of an already built printer. */
    public TextPrinterBuilder withControlSequences(Printer printer) {
        append(printer);
        return this;
    }

    public Printer buildPrinter(String text) {
        if (text == null) {
            throw new NullPointerException("text");
        }
        byte[] bytes = text.getBytes(charset);
        command.write(bytes, 0, bytes.length);
        return new Printer(command.toByteArray());
    }

    private void append(ControlSequence controlSequence) {
        byte[] bytes = controlSequence.getCommand();
        command.write(bytes, 0, bytes.length);
    }
}
