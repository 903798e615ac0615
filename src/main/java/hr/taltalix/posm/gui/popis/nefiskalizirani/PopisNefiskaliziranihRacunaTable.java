/*
 * Draws the unfiscalized-bills table and remembers which bill the user tapped. createRacunTable
 * adds a header with date, ordinal number and amount, then one clickable row per bill. Each row's
 * listener comes from TablesFactory, and its callback stores racuni.get(index) in selectedRacun,
 * which the presenter reads through getSelectedRacun. selectedRacun stays null until a row is
 * tapped.
 */
package hr.taltalix.posm.gui.popis.nefiskalizirani;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import hr.taltalix.posm.gui.util.DefaultTablesFactory;
import hr.taltalix.posm.gui.util.TablesFactory;
import hr.taltalix.posm.persistence.data.domain.Racun;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PopisNefiskaliziranihRacunaTable {

    private Racun selectedRacun;
    @Inject
    private TablesFactory tablesFactory;
    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

    @Inject
    public PopisNefiskaliziranihRacunaTable() {
    }

    /**
     * racuni must stay unchanged while the table is shown, because each click callback indexes
     * into this same list. Rows get ids 1 to n in list order.
     */
    public void createRacunTable(TableLayout tableLayout, final List<Racun> racuni) {
        TableRow tableRow = tablesFactory.createTableHeader();

        TextView datum = tablesFactory.createTextView("Datum");
        tableRow.addView(datum);

        TextView rb = tablesFactory.createTextView("Rb.");
        tableRow.addView(rb);

        TextView ukupnaCijena = tablesFactory.createPriceTextView("Iznos");
        tableRow.addView(ukupnaCijena);

        tableLayout.addView(tableRow, tablesFactory.createLayoutParams());

        int i = 0;
        for (final Racun racun : racuni) {
            TableRow redak = tablesFactory.createTableRow();
            redak.setId(++i);
            redak.setLayoutParams(tablesFactory.createLayoutParams());

            TextView stavkaDatum = tablesFactory.createDefaultLabel();
            // The date and the time share one cell. For example, a bill from 14:05:09 on the 5th
            // of March 2021 shows as "05.03.2021, 14:05:09".
            stavkaDatum.setText(
                    new SimpleDateFormat("dd.MM.yyyy").format(racun.getDatumRacuna()) + ", "
                    + pretvoriUVrijeme(racun.getDatumRacuna()));

            TextView stavkaRedniBroj = tablesFactory.createDefaultLabel();
            stavkaRedniBroj.setText(racun.getRedniBrojRacuna().toString());

            TextView stavkaIznos = tablesFactory.createPriceLabel();
            stavkaIznos.setText(racun.getTotal().toPlainNumberString());

            redak.addView(stavkaDatum);
            redak.addView(stavkaRedniBroj);
            redak.addView(stavkaIznos);

            // the row listener is given the header row
            redak.setOnClickListener(tablesFactory.createRowListener(tableLayout, tableRow,
                    new DefaultTablesFactory.CurrentRowListener() {
                @Override
                public void execute(Integer index) {
                    selectedRacun = racuni.get(index);
                }
            }));

            // Data rows are added with fresh MATCH_PARENT by WRAP_CONTENT parameters, while the
            // header row uses the factory's createLayoutParams.
            tableLayout.addView(redak,
                    new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * A new formatter is built on each call. The result is the time of day in 24-hour form, such
     * as 09:30:00.
     */
    private String pretvoriUVrijeme(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        return df.format(date);
    }

    public Racun getSelectedRacun() {
        return selectedRacun;
    }
}
