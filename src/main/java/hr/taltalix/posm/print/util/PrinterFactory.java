/*
 * Singleton that turns a configured printer name into a new connectable printer.
 */
package hr.taltalix.posm.print.util;

import hr.taltalix.posm.print.print.ConnectablePrinter;
import hr.taltalix.posm.print.print.DefaultBixolonPrinterFactory;
import hr.taltalix.posm.print.print.sunmi.SunmiPrinter;

/**
 * Maps the printer name chosen in the configuration to a new printer; an unknown name gives null.
 */
public final class PrinterFactory {

    /**
     * Names are matched exactly and case-sensitively; a null name matches neither, since equals is
     * called on the constant.
     */
    public static final String BIXOLON = "Bixolon";
    public static final String SUNMI = "Sunmi InnerPrinter";

    private static final PrinterFactory INSTANCE = new PrinterFactory();

    private PrinterFactory() {
    }

    public static PrinterFactory getInstance() {
        return INSTANCE;
    }

    public ConnectablePrinter getConnectablePrinter(String printerName) {
        if (BIXOLON.equals(printerName)) {
            // Each call creates a fresh printer; nothing is cached or shared between callers.
            return new DefaultBixolonPrinterFactory().create();
        }
        if (SUNMI.equals(printerName)) {
            return new SunmiPrinter();
        }
        return null;
    }
}
