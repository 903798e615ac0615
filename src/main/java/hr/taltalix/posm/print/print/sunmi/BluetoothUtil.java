package hr.taltalix.posm.print.print.sunmi;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BluetoothUtil {
    private static final String INNER_PRINTER_ADDRESS = "00:11:22:33:44:55";
    private static final UUID PRINTER_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Only a bonded device whose address equals the fixed inner-printer address is used. Returns
     * null when it is not paired.
     */
    public static BluetoothDevice getDevice(BluetoothAdapter adapter) {
        Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
        for (BluetoothDevice device : bondedDevices) {
            if (device.getAddress().equals(INNER_PRINTER_ADDRESS)) {
                return device;
            }
        }

        return null;
    }

    public static BluetoothSocket getSocket(BluetoothDevice device) throws IOException {
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(PRINTER_UUID);
        // Blocks until the connection is made, or throws IOException after closing the socket.
        try {
            socket.connect();
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return  socket;
    }

    public static void sendData(String print, BluetoothSocket socket) throws Exception {
        // Line endings are normalised first because SunmiUtil splits the header on "\nRačun:".
        String normalized = print.replaceAll("\r\n|\r", "\n");
        // DOTALL lets the groups span lines. The greedy first group selects the last <b>…</b> that
        // precedes a <qr> block. Text without this shape goes to printTest.
        Pattern racunPattern = Pattern.compile("(.*)<b>([^<>]*)</b>(.*)<qr>([^<>]*)</qr>(.*)", Pattern.DOTALL);
        Matcher matcher = racunPattern.matcher(normalized);
        if (!matcher.find()) {
            printTest(normalized, socket);
        } else {
            printRacun(matcher, socket);
        }
    }

    private static void printTest (String print, BluetoothSocket socket) throws IOException {
        SunmiUtil sunmiUtil = new SunmiUtil();
        byte[] printBytes = sunmiUtil.getTestPrintBytes(print);
        OutputStream outputStream = socket.getOutputStream();
        outputStream.write(printBytes);
        // Not closed: closing the socket's stream closes the socket, which stays open until disconnect.
        outputStream.flush();
    }

    private static void printRacun(Matcher matcher, BluetoothSocket socket) throws IOException {
        SunmiUtil sunmiUtil = new SunmiUtil();
        byte[] printBytes = sunmiUtil.getPrintRacunBytes(matcher);
        OutputStream outputStream = socket.getOutputStream();
        outputStream.write(printBytes);
        // Not closed: closing the socket's stream closes the socket, which stays open until disconnect.
        outputStream.flush();
    }


}
