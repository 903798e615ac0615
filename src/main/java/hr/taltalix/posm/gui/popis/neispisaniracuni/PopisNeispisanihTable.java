/*
 * Builds the table of pending receipts and remembers which row the user picked. createRacunTable
 * adds a header row, then one clickable row for each print job, filled from that job's receipt.
 * The row listener stores the matching job in selectedPrintJob, and PopisNeispisanihPresenter
 * reads it through getSelectedPrintJob when the reprint button is tapped. All views and layout
 * parameters come from the injected TablesFactory.
 */
package hr.taltalix.posm.gui.popis.neispisaniracuni;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.inject.Inject;

import hr.taltalix.posm.gui.util.DefaultTablesFactory;
import hr.taltalix.posm.gui.util.RoboLogActivity;
import hr.taltalix.posm.gui.util.TablesFactory;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.service.naplata.PrintJob;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PopisNeispisanihTable extends RoboLogActivity{
    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());
    @Inject
    private TablesFactory tablesFactory;
    /**
     * Null until a row is clicked; each later row click replaces it.
     */
    private PrintJob selectedPrintJob;

    @Inject
    public PopisNeispisanihTable() {}

    public void createRacunTable(final TableLayout tableLayout, final List<PrintJob> printJobs) {
        TableRow headerRow = tablesFactory.createTableHeader();
        headerRow.addView(tablesFactory.createTextView("Datum"));
        headerRow.addView(tablesFactory.createTextView("Vrijeme"));
        headerRow.addView(tablesFactory.createTextView("Rb."));
        headerRow.addView(tablesFactory.createTextView("Tip"));
        headerRow.addView(tablesFactory.createPriceTextView("Iznos"));
        tableLayout.addView(headerRow, tablesFactory.createLayoutParams());

        int rowIdx = 0;

        for (PrintJob printJob : printJobs) {
            Racun racun = printJob.getRacun();
            TableRow tableRow = tablesFactory.createTableRow();
            // The pre-increment gives the first three jobs the ids 1, 2 and 3.
            tableRow.setId(++rowIdx);
            tableRow.setLayoutParams(tablesFactory.createLayoutParams());
            TextView firstLabel = tablesFactory.createDefaultLabel();
            firstLabel.setText(new SimpleDateFormat("dd.MM.yyyy").format(racun.getDatumRacuna()));
            TextView secondLabel = tablesFactory.createDefaultLabel();
            secondLabel.setText(racun.getRedniBrojRacuna().toString());
            TextView thirdLabel = tablesFactory.createDefaultLabel();
            thirdLabel.setText(pretvoriUVrijeme(racun.getDatumRacuna()));
            TextView fourthLabel = tablesFactory.createDefaultLabel();
            fourthLabel.setText(racun.getVrstaRacuna());
            TextView fifthLabel = tablesFactory.createPriceLabel();
            fifthLabel.setText(racun.getTotal().toPlainNumberString());

            // The labels go in as date, time, sequence number, type and amount, so the cells line
            // up with the header order Datum, Vrijeme, Rb., Tip, Iznos even though the variables
            // are numbered differently.
            tableRow.addView(firstLabel);
            tableRow.addView(thirdLabel);
            tableRow.addView(secondLabel);
            tableRow.addView(fourthLabel);
            tableRow.addView(fifthLabel);

            // The factory gets the table and the header row and calls back with a row id. That id
            // is used directly as an index into printJobs to pick the selected job.
            tableRow.setOnClickListener(tablesFactory.createRowListener(tableLayout, headerRow, new DefaultTablesFactory.CurrentRowListener() {
                @Override
                public void execute(final Integer rowId) {
                    selectedPrintJob = printJobs.get(rowId);
                }
            }));
            tableLayout.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private String pretvoriUVrijeme(Date datum){

        // Formats a 24-hour clock time with seconds, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        return sdf.format(datum);
    }

    public PrintJob getSelectedPrintJob() {
        return selectedPrintJob;
    }}
