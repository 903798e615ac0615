/*
 * Holds pending print jobs in one shared concurrent set, and reading, adding and removing are
 * synchronized. Jobs that are equal by PrintJob.equals are stored once.
 */
package hr.taltalix.posm.persistence.data.service.naplata;

import com.google.common.collect.Sets;
import com.google.inject.Inject;

import java.util.Collections;
import java.util.Set;

import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class PrintSpooler {

    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());
    private final Set<PrintJob> printJobs = Sets.newConcurrentHashSet();

    @Inject
    public PrintSpooler() {
    }

    /**
     * Returns a read-only live view, not a copy, so later adds and removes show through it.
     */
    public synchronized Set<PrintJob> getPrintJobs() {
        return Collections.unmodifiableSet(this.printJobs);
    }

    public synchronized void remove(final PrintJob aPrintJob) {
        this.printJobs.remove(aPrintJob);
    }

    public synchronized void addPrintJob(final PrintJob aPrintJob) {
        this.printJobs.add(aPrintJob);
    }



}
