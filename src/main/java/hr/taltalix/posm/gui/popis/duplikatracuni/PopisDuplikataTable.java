/*
 * Builds the duplicate-bills table inside a given TableLayout. It adds one header row and then one
 * row per bill, with every view created by the injected TablesFactory. The columns are date,
 * duplicate count, ordinal number and amount.
 */
package hr.taltalix.posm.gui.popis.duplikatracuni;

import android.view.Gravity;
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

public class PopisDuplikataTable {

    private TablesFactory tablesFactory;

    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

    @Inject
    public PopisDuplikataTable() {
    }

    @Inject
    public void setTablesFactory(TablesFactory tablesFactory) {
        this.tablesFactory = tablesFactory;
    }

    /**
     * The header is added first. Each data row then gets id 1, 2, 3… in list order, because ++i
     * runs before setId. An empty list leaves only the header.
     */
    public void createRacunTable(TableLayout tableLayout, final List<Racun> racuni) {
        TableRow tableRow = tablesFactory.createTableHeader();

        TextView datum = tablesFactory.createTextView("Datum");
        tableRow.addView(datum);

        TextView brojDuplikata = tablesFactory.createTextView("Br. dup.");
        tableRow.addView(brojDuplikata);

        TextView rb = tablesFactory.createTextView("Rb.");
        tableRow.addView(rb);

        TextView ukupnaCijena = tablesFactory.createPriceTextView("Iznos");
        tableRow.addView(ukupnaCijena);

        tableLayout.addView(tableRow, tablesFactory.createLayoutParams());

        int i = 0;
        for (Racun racun : racuni) {
            tableRow = tablesFactory.createTableRow();
            tableRow.setId(++i);
            tableRow.setLayoutParams(tablesFactory.createLayoutParams());

            TextView stavkaDatum = tablesFactory.createDefaultLabel();
            // Only the date is shown, in day.month.year form. For example, a bill dated the 5th of
            // March 2021 shows as 05.03.2021.
            stavkaDatum.setText(new SimpleDateFormat("dd.MM.yyyy").format(racun.getDatumRacuna()));

            TextView stavkaRedniBroj = tablesFactory.createDefaultLabel();
            stavkaRedniBroj.setText(racun.getRedniBrojRacuna().toString());

            TextView stavkaBrojDuplikata = tablesFactory.createDefaultLabel();
            stavkaBrojDuplikata.setText(racun.getBrojDuplikata().toString());
            stavkaBrojDuplikata.setGravity(Gravity.CENTER);

            TextView stavkaIznos = tablesFactory.createPriceLabel();
            stavkaIznos.setText(racun.getTotal().toPlainNumberString());

            // The cells are created in a different order from the one in which they are added.
            // This add order is what lines the cells up with the header (Datum, Br. dup., Rb.,
            // Iznos), so it must change together with the header.
            tableRow.addView(stavkaDatum);
            tableRow.addView(stavkaBrojDuplikata);
            tableRow.addView(stavkaRedniBroj);
            tableRow.addView(stavkaIznos);

            tableLayout.addView(tableRow, tablesFactory.createLayoutParams());
        }
    }
}
