/*
 * Drives a Bixolon printer through BxlService: the constructor obtains a service from the factory
 * and sets its Bluetooth interface, connect() swaps in a fresh service and records whether
 * Connect() returned 0, and print() renders a report into command bytes and writes them. A report
 * with a <b>…</b> section followed later by a <qr>…</qr> section is split into plain, bold, plain,
 * QR and plain segments; anything else prints as one plain segment. Every print() ends with a line
 * feed and disconnect(), so callers must connect() again before the next print.
 */
package hr.taltalix.posm.print.print;

import com.bixolon.android.library.BxlService;

import hr.istratech.bixolon.driver.command.general.Alignment;
import hr.istratech.bixolon.driver.command.print.CharacterSize;
import hr.istratech.bixolon.driver.command.print.CodePage;
import hr.istratech.bixolon.driver.command.print.DeviceFont;
import hr.istratech.bixolon.driver.command.print.Emphasize;
import hr.istratech.bixolon.driver.command.print.Print;
import hr.istratech.bixolon.driver.command.print.Reverse;
import hr.istratech.bixolon.driver.command.print.Underline;
import hr.istratech.bixolon.driver.command.qr.QrCodeErrorCorrectionLevel;
import hr.istratech.bixolon.driver.command.qr.QrCodeModel;
import hr.istratech.bixolon.driver.command.qr.QrCodeSize;
import hr.istratech.bixolon.driver.general.Printer;
import hr.istratech.bixolon.driver.general.QrPrinterBuilder;
import hr.istratech.bixolon.driver.general.TextPrinterBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import static com.google.common.base.Preconditions.checkNotNull;

public class BixolonPrinter implements ConnectablePrinter {

    /**
     * Replaced on each connect() and set to null by disconnect(); print() rejects a null service
     * through checkNotNull.
     */
    private BxlService bixolonService = null;
    /**
     * True only after Connect() returned 0; cleared on a failed connect, by disconnect(), and
     * therefore after every print().
     */
    private boolean isConnected = false;
    private final BxlServiceFactory bxlServiceFactory;

    @Inject
    public BixolonPrinter(final BxlServiceFactory bxlServiceFactory) {
        this.bxlServiceFactory = checkNotNull(bxlServiceFactory);
        // Creates an initial service so the Bluetooth interface can be configured at construction;
        // connect() later replaces it with a new one from the factory.
        this.bixolonService = checkNotNull(bxlServiceFactory.create());
        setUpBluetoothInterface();
    }

    @Override
    public void connect() throws PrintException {
        try {
            bixolonService = bxlServiceFactory.create();
            // A Connect() result of 0 counts as connected; any other code leaves isConnected false
            // without throwing.
            isConnected = (bixolonService.Connect() == 0);
        } catch (Exception e) {
            isConnected = false;
            throw new PrintException(e);
        }
    }

    @Override
    public boolean isConnected() {
        return isConnected;
    }

    @Override
    public void disconnect() {
        // A second call skips this block because the field is already null.
        if(bixolonService != null) {
            bixolonService.Disconnect(2000);
            bixolonService = null;
        }
        if (isConnected) {
            isConnected = false;
        }
    }

    @Override
    public boolean canPrint() {
        // Status 0 is treated as ready, the same test print() applies before writing.
        return bixolonService.GetStatus() == 0;
    }

    @Override
    public void print(String report) throws PrintException {
        checkNotNull(report, "Report je NULL.");
        checkNotNull(bixolonService, "BixolonService je NULL.");
        // make LF the only line separator
        String fixedReport = report.replaceAll("\r\n|\r", "\n");
        // DOTALL lets the groups span lines, and tag contents may not contain < or >. Example:
        // "A\n<b>Total</b>\nB<qr>xyz</qr>\nC" gives groups "A\n", "Total", "\nB", "xyz", "\nC".
        // With several tags, the greedy groups pick the last <b> and <qr> pair that still fits
        // this order.
        Pattern parseQrTagsPattern = Pattern.compile("(.*)<b>([^<>]*)</b>(.*)<qr>([^<>]*)</qr>(.*)",  Pattern.DOTALL);
        Matcher matcher = parseQrTagsPattern.matcher(fixedReport);

        int status = bixolonService.GetStatus();
        // Writing happens only when the printer reports status 0; otherwise control falls through
        // to the message-less PrintException below.
        if (status == 0) {
            try {
                if (matcher.find()) {
                    byte[] printerCommand = getPrinterCommand(matcher.group(1),matcher.group(2),matcher.group(3),matcher.group(4),matcher.group(5));
                    bixolonService.write(printerCommand);
                } else {
                    // Without both tags in this order, the text, including any lone tags, is
                    // printed literally as one plain segment.
                    Printer classicPrinter = getClassicPrinter(fixedReport);
                    bixolonService.write(classicPrinter.getCommand());
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new PrintException(e);
            } finally {
                // Runs even when writing threw, issuing a line feed and then disconnecting; its
                // status replaces the initial one, so a failed feed after a good write still
                // raises the message below.
                status = bixolonService.LineFeed(2, true);
                disconnect();
            }
            if (status != 0) {
                throw new PrintException("Gre\u0161ka sa printanjem. Poku\u0161ajte ponovno.");
            }
        }
        // Reached with a nonzero status only when the initial GetStatus() check failed, since the
        // inner branch has already thrown otherwise.
        if (status != 0) {
            throw new PrintException();
        }
    }

    private void setUpBluetoothInterface() {
        // Applies only to the service created in the constructor; connect() does not repeat this
        // on the service it creates.
        byte[] bluetoothDeviceCod = {'0','0','0','0'};
        this.bixolonService.SetBluetoothInterface(true,2, bluetoothDeviceCod, "SPP-R200");
    }

    /**
     * Joins the five segment commands after one leading initialization; the outer buildPrinter
     * gets an empty string because all content comes from the nested printers.
     */
    private byte[] getPrinterCommand(String textBeforeBold, String boldText, String textAfterBold, String qrText, String textAfterQr) {
        Printer beforeBoldPrinter = getClassicPrinter(textBeforeBold);
        Printer boldPrinter = getBoldPrinter(boldText);
        Printer afterBoldPrinter = getClassicPrinter(textAfterBold);
        Printer qrCodePrinter = getQrCodePrinter(qrText);
        Printer afterQrPrinter = getClassicPrinter(textAfterQr);

        Printer printer = TextPrinterBuilder.aPrinterBuilder()
                .withTextControlSequence(Print.INITIALIZATION)
                .withControlSequences(beforeBoldPrinter)
                .withControlSequences(boldPrinter)
                .withControlSequences(afterBoldPrinter)
                .withControlSequences(qrCodePrinter)
                .withControlSequences(afterQrPrinter)
                .buildPrinter("");

        return printer.getCommand();
    }

    /**
     * Each plain segment re-sends initialization, the Latin-2 code page and every text attribute
     * switched off, so bold from the preceding segment cannot carry into it.
     */
    private Printer getClassicPrinter(String report) {
        return TextPrinterBuilder.aPrinterBuilder()
                .withTextControlSequence(Print.INITIALIZATION)
                .withCodePage(CodePage.CP_852_LATIN2)
                .withTextControlSequence(CharacterSize.NORMAL)
                .withTextControlSequence(DeviceFont.DEVICE_FONT_A)
                .withTextControlSequence(Emphasize.EMPHASIZED_OFF)
                .withTextControlSequence(Reverse.REVERSE_OFF)
                .withTextControlSequence(Underline.UNDERLINE_OFF)
                .buildPrinter(report);
    }

    /**
     * Same reset as the plain printer but with emphasis on; character size is not set here.
     */
    private Printer getBoldPrinter(String report) {
        return TextPrinterBuilder.aPrinterBuilder()
                .withTextControlSequence(Print.INITIALIZATION)
                .withCodePage(CodePage.CP_852_LATIN2)
                .withTextControlSequence(DeviceFont.DEVICE_FONT_A)
                .withTextControlSequence(Emphasize.EMPHASIZED_ON)
                .withTextControlSequence(Reverse.REVERSE_OFF)
                .withTextControlSequence(Underline.UNDERLINE_OFF)
                .buildPrinter(report);
    }

    /**
     * Centers the QR symbol and fixes model 2, size 6 and error correction level M for the given
     * text.
     */
    private Printer getQrCodePrinter(String qrCode) {
        return QrPrinterBuilder.aPrinterBuilder()
                .withGeneralControlSequence(Alignment.CENTER)
                .withQrControlSequence(QrCodeModel.MODEL2)
                .withQrControlSequence(QrCodeSize.SIZE6)
                .withQrControlSequence(QrCodeErrorCorrectionLevel.M)
                .buildPrinter(qrCode);
    }
}
