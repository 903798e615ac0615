/*
 * Creates BixolonPrinter instances that share one DefaultBxlServiceFactory; each create() yields a
 * printer whose constructor already builds a service and configures Bluetooth.
 */
package hr.taltalix.posm.print.print;

public class DefaultBixolonPrinterFactory implements BixolonPrinterFactory {

    private final BxlServiceFactory bxlServiceFactory;

    public DefaultBixolonPrinterFactory() {
        this.bxlServiceFactory = new DefaultBxlServiceFactory();
    }

    @Override
    public ConnectablePrinter create() {
        return new BixolonPrinter(bxlServiceFactory);
    }

}
