/*
 * Supplies new ConnectablePrinter instances, so callers stay independent of the concrete printer.
 */
package hr.taltalix.posm.print.print;

public interface BixolonPrinterFactory {

    ConnectablePrinter create();

}
