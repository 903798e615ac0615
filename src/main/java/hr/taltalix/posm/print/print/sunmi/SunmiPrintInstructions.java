package hr.taltalix.posm.print.print.sunmi;

/**
 * Returns fixed printer command byte sequences that SunmiUtil concatenates around the text it
 * prints. Every call returns a new array.
 */
public final class SunmiPrintInstructions {
    public byte[] init() {
        return new byte[] {27, 64}; // ESC_@
    }

    public byte[] getUtf8Encoding() {
        return new byte[] {28, 67, (byte) 255}; // FS_C_n
    }

    public byte[] getNormalFont() {
        return new byte[] {27, 33, 0}; // ESC_!_0
    }

    public byte[] getBoldModeOn() {
        return new byte[] {27, 33, 32}; // ESC_!_32
    }

    /**
     * Returns the same bytes as getNormalFont.
     */
    public byte[] getBoldModeOff() {
        return new byte[] {27, 33, 0}; // ESC_!_0
    }

    public byte[] getAlignLeft() {
        return new byte[] {27, 97, 0};
    }

    public byte[] getAlignCenter() {
        return new byte[] {27, 97, 1};
    }

    /**
     * Builds only the command header. The caller must write the qrCodeData bytes right after it
     * and then getPrintQrCodeData. qrCodeSize and the data length plus three are each cast to a
     * byte; SunmiUtil passes size 4 or 6.
     */
    public byte[] getQrCodeDataStored(byte[] qrCodeData, int qrCodeSize) {
        return new byte[]{
                29, 40, 107, 3, 0, 49, 67, (byte)qrCodeSize,			            // GS_(_k_pL_pH_cn_fn_n // size
                29, 40, 107, 3, 0, 49, 69, 49, 					                    // GS_(_k_pL_pH_cn_fn_m // errlevel
                29, 40, 107, (byte)(qrCodeData.length + 3), 0, 49, 80, 48 			// qr data stored
        };
    }

    public byte[] getPrintQrCodeData() {
        return new byte[]{
                29, 40, 107, 3, 0, 49, 81, 48 			// GS_(_k_pL_pH_cn_fn_m // print stored qr
        };
    }

    public byte[] getLineFeed() {
        return new byte[] {10};
    }
}
