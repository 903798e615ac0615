/*
 * Holds one Bluetooth socket to the bonded built-in printer and writes text to it through
 * BluetoothUtil. connect opens a socket only when none is held or the held one is not connected.
 * print sends over whatever socket is held, and disconnect closes it. print never connects by
 * itself, so connect must come first. The socket field is the only state and is shared by all
 * methods.
 */
package hr.taltalix.posm.print.print.sunmi;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import hr.taltalix.posm.print.print.ConnectablePrinter;
import hr.taltalix.posm.print.print.PrintException;

import java.io.IOException;

import javax.inject.Inject;

public class SunmiPrinter implements ConnectablePrinter {

    private BluetoothSocket bluetoothSocket;

    @Inject
    public SunmiPrinter() {
    }

    @Override
    public void connect() throws PrintException {
        // A socket that has dropped is replaced by a new connection.
        if (bluetoothSocket == null || !bluetoothSocket.isConnected()) {
            bluetoothSocket = getBluetoothSocket();
        }
    }

    @Override
    public boolean isConnected() {
        if (bluetoothSocket == null) {
            return false;
        }
        return bluetoothSocket.isConnected();
    }

    @Override
    public void disconnect() {
        // The field keeps the closed socket, so isConnected and canPrint report false and a later
        // connect opens a new one.
        closeBluetoothSocket();
    }

    @Override
    public boolean canPrint() {
        return bluetoothSocket != null && bluetoothSocket.isConnected();
    }

    @Override
    public void print(String print) throws PrintException {
        try {
            // If connect was never called, the null socket fails inside BluetoothUtil and reaches
            // the caller as a PrintException.
            BluetoothUtil.sendData(print, bluetoothSocket);
        } catch (Exception e) {
            e.printStackTrace();
            throw new PrintException(e);
        } finally {
            // Only logs; the socket stays open after each print.
            System.out.println("Tu je bio disconnect!");
        }
    }

    private BluetoothSocket getBluetoothSocket() throws PrintException {
        BluetoothAdapter ba = BluetoothUtil.getBluetoothAdapter();
        // No adapter, or no bonded printer at the expected address, becomes a PrintException
        // before any socket is opened.
        if (ba == null) {
            throw new PrintException("Nije uključen Bluetooth!");
        }

        BluetoothDevice device = BluetoothUtil.getDevice(ba);
        if (device == null) {
            throw new PrintException("Ne postoji Sunmi printer (InnerPrinter)!");
        }

        try {
            return BluetoothUtil.getSocket(device);
        } catch (IOException e) {
            e.printStackTrace();
            throw new PrintException(e);
        }
    }

    private void closeBluetoothSocket() {
        if (bluetoothSocket == null) {
            return;
        }
        try {
            bluetoothSocket.close();
        } catch (IOException e) {
            // A failed close is only printed, and the field keeps the socket.
            e.printStackTrace();
        }
    }

}
