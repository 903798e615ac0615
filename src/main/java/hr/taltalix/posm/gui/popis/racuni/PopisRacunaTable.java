/*
 * Builds the receipt table and tracks which receipt was tapped. createRacunTable appends a header
 * and one row per receipt showing date, sequence number, total and storno flag. A tap stores the
 * chosen receipt in odabraniRacun and posts a ChangeSelectedRacunEvent, while a long press posts
 * an OnLongClickRacun event, both on the injected EventBus. The presenter reads odabraniRacun when
 * making a duplicate.
 */
package hr.taltalix.posm.gui.popis.racuni;

import static java.lang.Boolean.TRUE;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.common.eventbus.EventBus;

import hr.taltalix.posm.gui.util.DefaultTablesFactory;
import hr.taltalix.posm.gui.util.TablesFactory;
import hr.taltalix.posm.persistence.data.domain.Racun;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PopisRacunaTable {
	
	protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

	/**
	 * Stays null until a row is tapped and keeps its value when the table is rebuilt, since
	 * createRacunTable never resets it.
	 */
	private Racun odabraniRacun = null;

	@Inject
    private TablesFactory tablesFactory;
	
	@Inject
	private EventBus eventBus;
	
	@Inject
	public PopisRacunaTable() {
	}

	public Racun getOdabraniRacun() {
		return odabraniRacun;
	}
	
	/**
	 * Appends to tableLayout without clearing it, so callers clear it before rebuilding; an empty
	 * list yields a table with only the header.
	 */
	public void createRacunTable(TableLayout tableLayout, 
			final List<Racun> racuni) {
		
		int rowCounter = 0;
		TableRow tableRowHeader = tablesFactory.createTableHeader();
		tableRowHeader.addView(tablesFactory.createTextView("Datum"));
		tableRowHeader.addView(tablesFactory.createTextView("Rb."));
		tableRowHeader.addView(tablesFactory.createPriceTextView("Iznos"));
		tableRowHeader.addView(tablesFactory
				.createTextView("Storno"));
		tableLayout.addView(tableRowHeader,
				tablesFactory.createLayoutParams());
	
		for (final Racun racun : racuni) {
			final TableRow tableRow = tablesFactory.createTableRow();
			// row ids start at 1
			tableRow.setId(rowCounter+=1);
			tableRow.setLayoutParams(tablesFactory.createLayoutParams());
			TextView datum = tablesFactory.createDefaultLabel();
			datum.setText(getFormatiraniDatum(racun.getDatumRacuna()));
			TextView redniBroj = tablesFactory.createDefaultLabel();
			redniBroj.setText(racun.getRedniBrojRacuna().toString());
			TextView storno = tablesFactory.createDefaultLabel();
			storno.setText(getStorniranString(racun));
			TextView iznos = tablesFactory.createPriceLabel();
			iznos.setText(racun.getTotal().toPlainNumberString());
		
			tableRow.addView(datum);
			tableRow.addView(redniBroj);
			// Cells go in the header's column order, with the amount third even though its label
			// is created last.
			tableRow.addView(iznos);
			tableRow.addView(storno);

			tableRow.setOnClickListener(tablesFactory.createRowListener(tableLayout, tableRowHeader,
					
					new DefaultTablesFactory.CurrentRowListener() {
						
						@Override
						public void execute(Integer tableRowId) {
							// tableRowId comes from the listener built by tablesFactory and is
							// used directly as an index into racuni.
							odabraniRacun = racuni.get(tableRowId);

							eventBus.post(new ChangeSelectedRacunEvent(odabraniRacun));
						}
						
					}));
			
			tableRow.setOnLongClickListener(new View.OnLongClickListener(){

				@Override
				public boolean onLongClick(View v) {
					
					// Row ids run from 1 to n, so subtracting 1 gives the list index: the row with
					// id 3 maps to racuni.get(2).
					int rowId = v.getId()-1;
					Racun odabrani = racuni.get(rowId);
					eventBus.post(OnLongClickRacun.create(odabrani));
					
					// Returning true consumes the long press, so no click is fired after it.
					return true;
				}
				
			});
			
			tableLayout.addView(tableRow,
					tablesFactory.createLayoutParams());
		}
		
	}
	
	private String getStorniranString(Racun racun) {
		// Gives "DA" only when getIsStorno() is the Boolean TRUE, otherwise "NE".
		return racun.getIsStorno()==TRUE?"DA":"NE";
	}
	
	private String getFormatiraniDatum(Date datumRacuna) {		
		
		return getSkraceniDatum(datumRacuna);
	}

	private String getSkraceniDatum(Date datumRacuna) {
		// A new formatter on each call renders two-digit day, month and year separated by dots, in
		// the device's default time zone.
		DateFormat dateFormat = new SimpleDateFormat("dd.MM.yy");
		return dateFormat.format(datumRacuna);
	}
	
}
