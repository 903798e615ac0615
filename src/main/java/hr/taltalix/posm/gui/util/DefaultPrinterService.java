/*
 * Formats receipts and reports into text and sends it to the printer named in the preferences,
 * which PrinterFactory looks up anew on each call. For receipts and duplicates, the checks, QR
 * setup, formatting and connect run on the caller's thread. The print and the disconnect then run
 * on a single background thread, and a failed print becomes a PrintJob in the spooler plus a toast
 * on the main thread. The three reports print synchronously: a print failure propagates to the
 * caller, and the printer is still disconnected.
 */
package hr.taltalix.posm.gui.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import hr.taltalix.posm.gui.main.PosPreferences;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.service.naplata.PrintJob;
import hr.taltalix.posm.persistence.data.service.naplata.PrintSpooler;
import hr.taltalix.posm.print.print.ConnectablePrinter;
import hr.taltalix.posm.print.print.PrintException;
import hr.taltalix.posm.print.print.blagajnickiformat.BlagajnickiPrintFormatter;
import hr.taltalix.posm.print.print.prodaniartikli.ProdaniArtikliPrintFormatter;
import hr.taltalix.posm.print.print.racunduplikat.RacunDuplikatPrintFormatter;
import hr.taltalix.posm.print.print.racunformat.RacunPrintFormatter;
import hr.taltalix.posm.print.print.zbirniblagajnicki.ZbirniBlagajnickiPrintFormatter;
import hr.taltalix.posm.print.util.PrinterFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultPrinterService implements PrinterService {

    private final Logger logger = LoggerFactory.getLogger(getClass().toString());
    /**
     * With a single worker, queued receipt prints run one at a time in submission order, so their
     * outputs never interleave.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final PrintSpooler printSpooler;
    private final Context context;
    private final PosPreferences posPreferences;
    private final RacunPrintFormatter racunPrintFormatter;
    private final RacunDuplikatPrintFormatter racunDuplikatPrintFormatter;
    private final BlagajnickiPrintFormatter blagajnickiPrintFormatter;
    private final ZbirniBlagajnickiPrintFormatter zbirniBlagajnickiPrintFormatter;
    private final ProdaniArtikliPrintFormatter prodaniArtikliPrintFormatter;

    @Inject
    public DefaultPrinterService(PrintSpooler printSpooler,
                                 Context context,
                                 PosPreferences posPreferences,
                                 RacunPrintFormatter racunPrintFormatter,
                                 RacunDuplikatPrintFormatter racunDuplikatPrintFormatter,
                                 BlagajnickiPrintFormatter blagajnickiPrintFormatter,
                                 ZbirniBlagajnickiPrintFormatter zbirniBlagajnickiPrintFormatter,
                                 ProdaniArtikliPrintFormatter prodaniArtikliPrintFormatter) {
        this.printSpooler = printSpooler;
        this.context = context;
        this.posPreferences = posPreferences;
        this.racunPrintFormatter = racunPrintFormatter;
        this.racunDuplikatPrintFormatter = racunDuplikatPrintFormatter;
        this.blagajnickiPrintFormatter = blagajnickiPrintFormatter;
        this.zbirniBlagajnickiPrintFormatter = zbirniBlagajnickiPrintFormatter;
        this.prodaniArtikliPrintFormatter = prodaniArtikliPrintFormatter;
    }

    @Override
    public synchronized void print(final Racun racun, final Konobar konobar, final Vlasnik vlasnik) {
        Preconditions.checkNotNull(racun, "RACUN je NULL.");

        final ConnectablePrinter connectablePrinter = getConnectablePrinter();

        // checkState throws IllegalStateException before racun is touched or any connection is
        // opened.
        Preconditions.checkState(connectablePrinter != null, "ConnectablePrinter je NULL.");

        // This runs before formatting, so whatever it sets on racun is in place when the formatter
        // reads it.
        racun.postaviQrCode();

        final String formattedRacun = racunPrintFormatter.format(racun, vlasnik);

        // connect runs on the caller's thread. If it throws, the exception reaches the caller,
        // nothing is queued and no PrintJob is spooled.
        connectablePrinter.connect();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    logger.info("Printanje računa.");
                    connectablePrinter.print(formattedRacun);
                } catch (final Exception e) {
                    e.printStackTrace();
                    final PrintJob printJob = PrintJob.createPrintJob(Calendar.getInstance(),
                            konobar,
                            racun,
                            vlasnik);
                    printSpooler.addPrintJob(printJob);
                    // The toast goes through postToastMessage because this code runs on the
                    // executor thread, not the main thread.
                    postToastMessage(context,
                            "Račun nije ispisan. Nalazi se u popisu neispisanih računa.");
                }

                // connectablePrinter cannot be null here, because of the checkState above. The
                // disconnect runs after a successful print and after the catch block.
                if (connectablePrinter != null) {
                    connectablePrinter.disconnect();
                }
            }
        });
    }

    @Override
    public void printDuplikat(final Racun racun, final Konobar konobar, final Vlasnik vlasnik) {
        Preconditions.checkNotNull(racun, "RACUN je NULL.");

        final ConnectablePrinter connectablePrinter = getConnectablePrinter();

        Preconditions.checkState(connectablePrinter != null, "ConnectablePrinter je NULL.");

        racun.postaviQrCode();

        final String formattedRacun = racunDuplikatPrintFormatter.format(racun, vlasnik);

        connectablePrinter.connect();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    logger.info("Printanje duplikata računa.");
                    connectablePrinter.print(formattedRacun);
                } catch (final Exception e) {
                    e.printStackTrace();
                    // The duplicate is spooled through the same createPrintJob call as an original
                    // receipt, with nothing here marking it as a duplicate.
                    final PrintJob printJob = PrintJob.createPrintJob(Calendar.getInstance(),
                            konobar,
                            racun,
                            vlasnik);
                    printSpooler.addPrintJob(printJob);
                    postToastMessage(context,
                            "Duplikat računa nije ispisan. Nalazi se u popisu neispisanih računa.");
                }

                if (connectablePrinter != null) {
                    connectablePrinter.disconnect();
                }
            }
        });
    }

    /**
     * Toast must be shown from a thread with a Looper. Posting to a Handler on the main looper
     * lets background threads call this, and the toast appears later on the UI thread.
     */
    public void postToastMessage(final Context context, final String message) {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The interface methods declare no exceptions, so PrintException must be unchecked. It reaches
     * the caller of this synchronous method.
     */
    @Override
    public void printZbirniBlagajnickiIzvjestaj(final Map<Konobar, List<Racun>> racuni,
                                                final Vlasnik vlasnik) throws PrintException {
        Preconditions.checkNotNull(racuni, "RACUNI su NULL.");
        Preconditions.checkNotNull(vlasnik, "VLASNIK je NULL.");

        final ConnectablePrinter connectablePrinter = getConnectablePrinter();

        Preconditions.checkState(connectablePrinter != null, "ConnectablePrinter je NULL.");

        final String formattedRacun = zbirniBlagajnickiPrintFormatter.format(racuni, vlasnik);

        // connect sits outside the try, so if it throws, no disconnect is attempted.
        connectablePrinter.connect();

        logger.info("Printanje zbirnog blagajničkog izvještaja.");
        try {
            connectablePrinter.print(formattedRacun);
        } finally {
            if (connectablePrinter != null) {
                connectablePrinter.disconnect();
            }
        }
    }

    @Override
    public void printBlagajnickiIzvjestaj(Date doDatuma, final List<Racun> racuni,
                                          final Konobar konobar, final Vlasnik vlasnik) throws PrintException {
        // Only racuni is checked. doDatuma, konobar and vlasnik go to the formatter as they are,
        // null or not.
        Preconditions.checkNotNull(racuni, "RACUN je NULL.");

        final ConnectablePrinter connectablePrinter = getConnectablePrinter();

        Preconditions.checkState(connectablePrinter != null, "ConnectablePrinter je NULL.");

        final String formattedRacun = blagajnickiPrintFormatter.format(doDatuma, racuni, vlasnik, konobar);


        connectablePrinter.connect();

        logger.info("Printanje blagajničkog izvještaja.");
        try {
            connectablePrinter.print(formattedRacun);
        } finally {
            if (connectablePrinter != null) {
                connectablePrinter.disconnect();
            }
        }
    }

    @Override
    public void printArtikliIzvjestaj(final List<Racun> racuni, final Vlasnik vlasnik) throws PrintException {
        // Both arguments are checked before the printer lookup, so a null fails without opening a
        // connection.
        Preconditions.checkNotNull(racuni, "Proizvodi su NULL.");
        Preconditions.checkNotNull(vlasnik, "VLASNIK je NULL.");

        final ConnectablePrinter connectablePrinter = getConnectablePrinter();

        Preconditions.checkState(connectablePrinter != null, "ConnectablePrinter je NULL.");

        final String formattedRacun = prodaniArtikliPrintFormatter.format(racuni, vlasnik);

        connectablePrinter.connect();

        logger.info("Printanje izvještaja artikala.");
        try {
            connectablePrinter.print(formattedRacun);
        } finally {
            if (connectablePrinter != null) {
                connectablePrinter.disconnect();
            }
        }
    }

    /**
     * The preference is read on every call, so changing the default printer takes effect on the
     * next print without rebuilding the service.
     */
    private ConnectablePrinter getConnectablePrinter() {
        final String defaultPrinter = posPreferences.getDefaultPrinter();
        return PrinterFactory.getInstance().getConnectablePrinter(defaultPrinter);
    }

}
