/*
 * Builds the table of stornirani receipts inside a given TableLayout. It adds one header row with
 * four column titles, then one row for each receipt in list order, showing the receipt's date,
 * ordinal number, total and storno flag. Every view and layout param comes from the injected
 * TablesFactory, which must be set before createRacunTable is called.
 */
package hr.taltalix.posm.gui.popis.storniraniracuni;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import hr.taltalix.posm.gui.util.TablesFactory;
import hr.taltalix.posm.persistence.data.domain.Racun;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PopisStorniranihRacunaTable {

    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

    private TablesFactory tablesFactory;

    @Inject
    public PopisStorniranihRacunaTable() {
    }

    @Inject
    public void setTablesFactory(TablesFactory tablesFactory) {
        this.tablesFactory = tablesFactory;
    }

    /**
     * An empty list still produces the header row. A null date, receipt number or total throws
     * NullPointerException.
     */
    public void createRacunTable(TableLayout layout, List<Racun> stornirani) {
        TableRow header = tablesFactory.createTableHeader();

        header.addView(tablesFactory.createTextView("Datum"));
        header.addView(tablesFactory.createTextView("Rb."));
        header.addView(tablesFactory.createTextView("Iznos"));
        header.addView(tablesFactory.createTextView("Storno"));

        // The header is child 0 of the layout, so data rows start at child 1.
        layout.addView(header, tablesFactory.createLayoutParams());

        // Row ids start at 1, so the row at child k has id k. This matches the id - 1 data index
        // that the row listeners in DefaultTablesFactory compute.
        int i = 0;

        for (Racun racun : stornirani) {
            TableRow row = tablesFactory.createTableRow();
            i = i + 1;
            row.setId(i);
            row.setLayoutParams(tablesFactory.createLayoutParams());

            TextView datumTv = tablesFactory.createDefaultLabel();
            // A new formatter is created for each row. The pattern gives two digits each for day,
            // month and year, separated by dots, and uses the device's default time zone.
            datumTv.setText(new SimpleDateFormat("dd.MM.yy").format(racun.getDatumRacuna()));

            TextView rbTv = tablesFactory.createDefaultLabel();
            rbTv.setText(racun.getRedniBrojRacuna().toString());

            TextView iznosTv = tablesFactory.createDefaultLabel();
            iznosTv.setText(racun.getTotal().toString());

            TextView stornoTv = tablesFactory.createDefaultLabel();
            // Boolean.TRUE.equals treats a null flag as false, so null shows NE instead of
            // throwing.
            stornoTv.setText(Boolean.TRUE.equals(racun.getIsStorno()) ? "DA" : "NE");

            row.addView(datumTv);
            row.addView(rbTv);
            row.addView(iznosTv);
            row.addView(stornoTv);

            // Each row gets fresh params from the factory, so no params object is shared between
            // rows.
            layout.addView(row, tablesFactory.createLayoutParams());
        }
    }
}
