/*
 * Builds the receipt item table into a given TableLayout: a header row, then one row per item with
 * amount, product name and quantity, then the summed total written into a separate TextView.
 * createRacunTable stores the layout and item list in fields that napuniPodacima and prikaziTotal
 * read, so those two only work after it has run. All row and label views come from the injected
 * TablesFactory.
 */
package hr.taltalix.posm.gui.izradaracuna.racun;

import static com.google.common.base.Preconditions.checkNotNull;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import hr.taltalix.posm.gui.util.TablesFactory;
import hr.taltalix.posm.persistence.data.domain.Stavka;
import hr.taltalix.posm.persistence.db.util.Money;

import java.util.List;

import javax.inject.Inject;

/**
 * Tablica sa stavkama računa
 */
public class RacunTable {

	private TablesFactory tablesFactory;
	private TableLayout tableLayout;
	private List<Stavka> listaStavki;
    
	@Inject
	public void setTablesFactory(TablesFactory tablesFactory) {
		this.tablesFactory = tablesFactory;
	}

	@Inject
	public RacunTable() {
	}

	public void createRacunTable(final TextView iznosRacuna, final TableLayout tableLayout, final List<Stavka> listStavki) {
		this.tableLayout = checkNotNull(tableLayout);
		this.listaStavki = checkNotNull(listStavki);
        // Clearing first lets the same layout be rebuilt on every call without duplicate rows.
        tableLayout.removeAllViews();
    	TableRow headerTableRow = this.tablesFactory.createTableHeader();
    	headerTableRow.addView(this.tablesFactory.createPriceTextView("Iznos"));
    	headerTableRow.addView(this.tablesFactory.createTextView("Naziv"));
    	headerTableRow.addView(this.tablesFactory.createPriceTextView("Kol."));
    	tableLayout.addView(headerTableRow, this.tablesFactory.createLayoutParams());
    	this.napuniPodacima();
    	this.prikaziTotal(iznosRacuna);
	}

	private void prikaziTotal(final TextView iznosRacuna) {
		// Null items and items without an amount are skipped, so amounts 12.50, null and 3.00 sum
		// to 15.50; an empty list shows Money.ZERO.
		Money ukupno = Money.ZERO;
		for (final Stavka stavka : this.listaStavki) {
			if (stavka != null) {
				final Money iznos = stavka.getIznos();
				if (iznos != null) {
					ukupno = ukupno.add(iznos);
				}
			}
		}
		iznosRacuna.setText(ukupno.toString());
	}

	/**
	 * Reads the fields set by createRacunTable; called before that, the list field is still null.
	 */
	public void napuniPodacima() {
        int i = 0;
        for (final Stavka stavka : this.listaStavki) {
            TableRow tableRow = this.tablesFactory.createTableRow();
            i++;
            // Row ids run 1, 2, 3 in item order, so the third item's row gets id 3; the header row
            // gets none.
            tableRow.setId(i);
            tableRow.setLayoutParams(new TableLayout.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView iznos = this.tablesFactory.createPriceLabel();
            iznos.setText(stavka.getIznos().toPlainNumberString());
            TextView naziv = this.tablesFactory.createDefaultLabel();
            naziv.setText(stavka.getProizvodNaziv());
            TextView kolicina = this.tablesFactory.createPriceLabel();
            kolicina.setText(stavka.getKolicina().toString());
            tableRow.addView(iznos);
            tableRow.addView(naziv);
            tableRow.addView(kolicina);
            this.tableLayout.addView(tableRow, this.tablesFactory.createLayoutParams());
        }
    }    

}
