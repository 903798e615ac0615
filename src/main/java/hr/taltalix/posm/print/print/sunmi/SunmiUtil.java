/*
 * Turns printable text into one printer byte stream. Bill text uses a layout built from the five
 * groups of the receipt pattern matched in BluetoothUtil; any other text gets a plain centred
 * layout. Both paths start with the init, UTF-8 and normal-font commands and encode all text as
 * UTF-8. Both emit the QR code as the stored-data header, then the data, then the print command,
 * and both end with line feeds.
 */
package hr.taltalix.posm.print.print.sunmi;

import com.google.common.primitives.Bytes;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SunmiUtil {

    public byte[] getPrintRacunBytes(Matcher matcher) {
        SunmiPrintInstructions instructions = new SunmiPrintInstructions();

        // The matcher must already have matched, since group() throws IllegalStateException
        // otherwise. Groups 1 to 5 are the header, the text inside <b>, the middle text, the QR
        // data and the footer.
        String headerText = matcher.group(1);
        String boldText = matcher.group(2);
        String middleText = matcher.group(3);
        String qrCodeText = matcher.group(4);
        String footerText = matcher.group(5);

        // Split at the first "\nRačun:" only; a header without it is all centred.
        String[] splittedHeader = headerText.split("\nRačun:", 2);

        // Example: header "Shop\nStreet\nRačun: 7" gives a centred "Shop\nStreet" and a
        // left-aligned "\nRačun: 7".
        byte[] headerTop = splittedHeader[0].getBytes(StandardCharsets.UTF_8);
        // split removes the delimiter, so "\nRačun:" is put back in front of the remaining text.
        byte[] racunText = splittedHeader.length < 2 ? new byte[0]
                : Bytes.concat("\nRačun:".getBytes(StandardCharsets.UTF_8), splittedHeader[1].getBytes(StandardCharsets.UTF_8));
        byte[] boldTextBytes = boldText.getBytes(StandardCharsets.UTF_8);
        byte[] middleTextBytes = middleText.getBytes(StandardCharsets.UTF_8);
        byte[] qrCodeTextBytes = qrCodeText.getBytes(StandardCharsets.UTF_8);
        byte[] footerTextBytes = footerText.getBytes(StandardCharsets.UTF_8);

        byte[] initBytes = instructions.init();
        byte[] utf8Bytes = instructions.getUtf8Encoding();
        byte[] leftAlignBytes = instructions.getAlignLeft();
        // Alignment commands hold for all following bytes until changed, which is why centring is
        // sent again before the QR code.
        byte[] centerAlignBytes = instructions.getAlignCenter();
        byte[] normalFontBytes = instructions.getNormalFont();
        byte[] lineEndBytes = instructions.getLineFeed();
        byte[] qrCodeEndBytes = instructions.getPrintQrCodeData();

        // zaglavlje centrirano, račun lijevo, podebljani dio, QR kod centriran, podnožje
        return Bytes.concat(
                initBytes,
                utf8Bytes,
                normalFontBytes,
                centerAlignBytes,
                headerTop,
                leftAlignBytes,
                racunText,
                instructions.getBoldModeOn(),
                boldTextBytes,
                instructions.getBoldModeOff(),
                middleTextBytes,
                lineEndBytes,
                centerAlignBytes,
                instructions.getQrCodeDataStored(qrCodeTextBytes, 4),
                qrCodeTextBytes,
                qrCodeEndBytes,
                lineEndBytes,
                footerTextBytes,
                lineEndBytes,
                lineEndBytes,
                lineEndBytes,
                lineEndBytes
        );
    }

    /**
     * Strips every single-line <qr>…</qr> tag from the text and prints the rest centred, then
     * prints the first tag's content as a size-6 QR code. With no tag, the QR commands are still
     * sent with zero data bytes.
     */
    public byte[] getTestPrintBytes(String text) {
        SunmiPrintInstructions instructions = new SunmiPrintInstructions();

        byte[] initBytes = instructions.init();
        byte[] utf8Bytes = instructions.getUtf8Encoding();
        byte[] centerAlignBytes = instructions.getAlignCenter();
        byte[] normalFontBytes = instructions.getNormalFont();
        byte[] lineEndBytes = instructions.getLineFeed();
        byte[] qrCodeEndBytes = instructions.getPrintQrCodeData();

        // Without DOTALL the tag must sit on one line. find and replaceAll use the same pattern,
        // so a tag is either both printed as QR and removed, or left in the text. Example:
        // "A<qr>X</qr>B" prints "AB" and a QR of "X".
        Matcher qrMatcher = Pattern.compile("<qr>(.*?)</qr>").matcher(text);
        String qrCodeText = "";
        if (qrMatcher.find()) {
            qrCodeText = qrMatcher.group(1);
        }

        byte[] qrCodeTextBytes = qrCodeText.getBytes(StandardCharsets.UTF_8);

        byte[] qrCodeBytes = instructions.getQrCodeDataStored(qrCodeTextBytes, 6);
        byte[] afterQrCodeText = text.replaceAll("<qr>(.*?)</qr>", "").getBytes(StandardCharsets.UTF_8);

        return Bytes.concat(initBytes,
                utf8Bytes,
                centerAlignBytes,
                normalFontBytes,
                afterQrCodeText,
                qrCodeBytes,
                qrCodeTextBytes,
                qrCodeEndBytes,
                lineEndBytes,
                lineEndBytes,
                lineEndBytes,
                lineEndBytes
        );
    }

}
