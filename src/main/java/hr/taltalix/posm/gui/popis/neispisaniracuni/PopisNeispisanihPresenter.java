/*
 * Drives the pending-receipts screen. init wires the reprint button, keeps only the spooled print
 * jobs that belong to the model's waiter, sorts them by receipt sequence number and has
 * PopisNeispisanihTable render them. setPopisNeispisanihView and setPopisNeispisanihModel must
 * both be called before init, while the other collaborators arrive by setter injection. A button
 * tap checks the row selected in the table and hands that job to one background thread. The thread
 * takes the job off the spooler and prints it, and adds a fresh job back if printing throws.
 */
package hr.taltalix.posm.gui.popis.neispisaniracuni;

import android.view.View;

import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.google.inject.internal.util.$Preconditions;

import hr.taltalix.posm.gui.main.UserFeedback;
import hr.taltalix.posm.gui.util.PrinterService;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.service.naplata.PrintJob;
import hr.taltalix.posm.persistence.data.service.naplata.PrintSpooler;

import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PopisNeispisanihPresenter{
    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());
    private PopisNeispisanihView popisNeispisanihView;
    private PopisNeispisanihModel popisNeispisanihModel;
    private PrinterService printerService;
    private PopisNeispisanihTable popisNeispisanihTable;
    private PrintSpooler printSpooler;
    /**
     * A single worker thread, so reprints run one at a time, in the order they were submitted, and
     * never on the UI thread.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private UserFeedback userFeedback;

    @Inject
    public PopisNeispisanihPresenter() {
    }

    public void setPopisNeispisanihView(PopisNeispisanihView popisNeispisanihView) {
        this.popisNeispisanihView = $Preconditions.checkNotNull(popisNeispisanihView);
    }

    public void setPopisNeispisanihModel(PopisNeispisanihModel popisNeispisanihModel) {
        this.popisNeispisanihModel = $Preconditions.checkNotNull(popisNeispisanihModel);
    }

    @Inject
    public void setPrinterService(PrinterService printerService) {
        this.printerService = printerService;
    }

    @Inject
    public void setPopisNeispisanihTable(PopisNeispisanihTable popisNeispisanihTable) {
        this.popisNeispisanihTable = popisNeispisanihTable;
    }

    @Inject
    public void setPrintSpooler(PrintSpooler printSpooler) {
        this.printSpooler = printSpooler;
    }

    @Inject
    public void setUserFeedback(UserFeedback userFeedback) {
        this.userFeedback = userFeedback;
    }

    public void init(){
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Disabling the button first stops a quick second tap from starting another
            	// reprint; click turns it back on only when no row is selected.
            	popisNeispisanihView.disableIspisButton();
            	click(v);
            }
        };

        popisNeispisanihView.setIspisNeispisanogRacunaButtonClickListener(click);
        
        //Ispis neispisanih racuna
        Set<PrintJob> printJobSet = printSpooler.getPrintJobs();
        Konobar konobar = popisNeispisanihModel.getKonobar();
        List<PrintJob> list = Lists.newArrayList();
        // If the spooler holds jobs for several waiters, only this waiter's jobs are listed; with
        // no matching jobs the table gets just its header row.
        for(PrintJob printJob : printJobSet){
            if(printJob.getKonobar().equals(konobar)){
                list.add(printJob);
            }
        }
        List<PrintJob> sortedList = sortPrintJobs(list);

        popisNeispisanihTable.createRacunTable(popisNeispisanihView.getTableLayout(), sortedList);
    }

    public void click(View view) {
        // obtain reference to selected racun
        PrintJob selectedPrintJob = userFeedback.notNullAlert(popisNeispisanihTable.getSelectedPrintJob(), "Odaberite ra\u010dun koji \u017eelite ispisati.");

        // A null here means nothing was selected and the user has already been alerted; the
        // button (view) is enabled again for the next try.
        if (selectedPrintJob == null) {
            view.setEnabled(true);
            return;
        }

        // Each value goes through notNullAlert, and ispisiRacun runs only when all four values are
        // non-null.
        Calendar calendar = userFeedback.notNullAlert(Calendar.getInstance(), "Calendar datum je NULL.");
        Racun racun = userFeedback.notNullAlert(selectedPrintJob.getRacun(), "Ra\u010dun je NULL.");
        Konobar konobar = userFeedback.notNullAlert(selectedPrintJob.getKonobar(), "Konobar je NULL.");
        Vlasnik vlasnik = userFeedback.notNullAlert(selectedPrintJob.getVlasnik(), "Vlasnik je NULL.");


        if (calendar != null && racun != null && konobar != null && vlasnik != null) {
            ispisiRacun(selectedPrintJob, calendar, racun, vlasnik, konobar);
        }
    }

    public void ispisiRacun(final PrintJob printJob, final Calendar calendar, final Racun racun, final Vlasnik vlasnik, final Konobar konobar) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The job leaves the spooler before printing. If print throws, a new job is
                    // built from the same receipt, waiter and owner plus the calendar taken at
                    // click time, and added back, so the receipt stays pending.
                    printSpooler.remove(printJob);
                    printerService.print(racun, konobar, vlasnik);
                } catch (Exception e) {
                    PrintJob job = PrintJob.createPrintJob(calendar, konobar, racun, vlasnik);
                    printSpooler.addPrintJob(job);
                }
            }
        });
        // Called straight after the job is queued, so the screen closes without waiting for the
        // print result.
        popisNeispisanihView.finishActivity();
    }
    
    public List<PrintJob> sortPrintJobs(List<PrintJob> lista){
    	
    	Ordering<PrintJob> myOrdering = new Ordering<PrintJob>() {
            @Override
            public int compare(PrintJob left, PrintJob right) {
                // Sorts ascending by receipt sequence number: jobs numbered 7, 2, 5 come out as 2,
                // 5, 7. sortedCopy returns a new list and leaves the input as it was.
                return left.getRacun().getRedniBrojRacuna().compareTo(right.getRacun().getRedniBrojRacuna());
            }
        };
            
    	return myOrdering.sortedCopy(lista);
    }
}
