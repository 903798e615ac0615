// Stand-in for the Bixolon printer SDK's BxlService (no device here): it keeps the written bytes so a test or run can read what was printed.
package com.bixolon.android.library;

import java.io.ByteArrayOutputStream;

/**
 * Plain stand-in for the Bixolon printer device service. Every method answers the shared status
 * (0 = success). All bytes passed to {@link #write(byte[])} on any instance are kept in one static
 * buffer, because the app creates a new service for every connect.
 */
public class BxlService {

    /** Status every call answers while the printer is set as not available. */
    public static final int STATUS_NOT_AVAILABLE = 1;

    private static final ByteArrayOutputStream WRITTEN = new ByteArrayOutputStream();
    private static boolean printerAvailable = true;

    public BxlService() {
    }

    /** All bytes written so far, over all instances. */
    public static synchronized byte[] getWrittenBytes() {
        return WRITTEN.toByteArray();
    }

    /** Forgets the bytes written so far. */
    public static synchronized void clearWrittenBytes() {
        WRITTEN.reset();
    }

    /** When false, Connect, GetStatus, LineFeed and write answer STATUS_NOT_AVAILABLE and write keeps nothing. */
    public static synchronized void setPrinterAvailable(boolean available) {
        printerAvailable = available;
    }

    private static synchronized int status() {
        return printerAvailable ? 0 : STATUS_NOT_AVAILABLE;
    }

    public int SetBluetoothInterface(boolean enable, int mode, byte[] deviceClass, String deviceName) {
        return 0;
    }

    public int Connect() {
        return status();
    }

    public int Disconnect(int timeoutMillis) {
        return 0;
    }

    public int GetStatus() {
        return status();
    }

    public int write(byte[] data) {
        synchronized (BxlService.class) {
            if (!printerAvailable) {
                return STATUS_NOT_AVAILABLE;
            }
            WRITTEN.write(data, 0, data.length);
            return 0;
        }
    }

    public int LineFeed(int lines, boolean cut) {
        return status();
    }
}
