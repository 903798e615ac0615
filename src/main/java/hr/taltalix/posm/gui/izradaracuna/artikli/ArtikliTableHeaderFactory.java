/*
 * Builds the header row of the item table with labels for price, name and quantity, in the same
 * column order that ArtikliTable adds views to each item row. The header's views come from the
 * injected TablesFactory.
 */
package hr.taltalix.posm.gui.izradaracuna.artikli;

import static com.google.common.base.Preconditions.checkNotNull;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import hr.taltalix.posm.gui.util.TablesFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ArtikliTableHeaderFactory implements TableHeaderFactory {

    private final TablesFactory tablesFactory;

    @Inject
    public ArtikliTableHeaderFactory(TablesFactory tablesFactory) {
        this.tablesFactory = tablesFactory;
    }

    @Override
    public void createHeader(TableLayout tableLayout) {
        checkNotNull(tableLayout);

        final TableRow headerTableRow = tablesFactory.createTableHeader();
        final TableLayout.LayoutParams headerLayoutParams = tablesFactory.createLayoutParams();

        // Cijena
        TextView pcTextView = tablesFactory.createPriceTextView("Cijena");
        // Naziv
        TextView assortimentTextView = tablesFactory.createTextView("Naziv");
        // Kolicina
        TextView kolicinaTextView = tablesFactory.createTextView("Kol.");

        headerTableRow.addView(pcTextView);
        headerTableRow.addView(assortimentTextView);
        headerTableRow.addView(kolicinaTextView);

        // The header is appended to the layout. ArtikliTable calls this before adding rows so the
        // header comes first.
        tableLayout.addView(headerTableRow, headerLayoutParams);
    }
}
