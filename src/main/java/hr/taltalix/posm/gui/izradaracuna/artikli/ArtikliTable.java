/*
 * Builds one clickable row per assortment entry under a header row, showing price, name and a
 * quantity button. Tapping a row adds a Stavka to the bill. Tapping the quantity button removes
 * it. Either change posts events on the Guava EventBus and adjusts the button's number. The list,
 * bill and layout are kept in fields by createArtikliTable, and the click handlers read them
 * later.
 */
package hr.taltalix.posm.gui.izradaracuna.artikli;

import static com.google.common.base.Preconditions.checkNotNull;

import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.common.eventbus.EventBus;

import hr.taltalix.posm.R;
import hr.taltalix.posm.gui.util.DefaultTablesFactory;
import hr.taltalix.posm.gui.util.TablesFactory;
import hr.taltalix.posm.persistence.data.domain.Asortiman;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Stavka;
import hr.taltalix.posm.persistence.data.events.OnRacunChanged;
import hr.taltalix.posm.persistence.data.events.OnRacunStavkaAdded;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArtikliTable {

    protected final Logger logger = LoggerFactory.getLogger(this.getClass().toString());

    private final TableHeaderFactory tableHeaderFactory;
    private final TablesFactory tablesFactory;
    private final EventBus eventBus;

    private List<Asortiman> asortimani;
    private Racun racun;
    private TableLayout tableLayout;

    @Inject
    public ArtikliTable(TableHeaderFactory tableHeaderFactory, TablesFactory tablesFactory, EventBus eventBus) {
        this.tableHeaderFactory = checkNotNull(tableHeaderFactory);
        this.tablesFactory = checkNotNull(tablesFactory);
        this.eventBus = checkNotNull(eventBus);

        // Registers this instance with the shared bus, so the bus holds a reference to it.
        this.eventBus.register(this);
    }

    /**
     * The header is added before the rows. If the layout starts empty, row i of asortimani
     * therefore sits at child i + 1, which the button helpers rely on.
     */
    public void createArtikliTable(TableLayout tableLayout, List<Asortiman> asortimani, Racun racun) {
        this.tableLayout = checkNotNull(tableLayout);
        this.asortimani = checkNotNull(asortimani);
        this.racun = checkNotNull(racun);

        tableHeaderFactory.createHeader(tableLayout);

        int rowNum = 0;
        for (Asortiman ar : asortimani) {
            ++rowNum;

            final TableRow tableRow = tablesFactory.createTableRow();
            final TableLayout.LayoutParams layoutParams = tablesFactory.createLayoutParams();

            // Row ids are 1-based: the third entry gets id 3.
            tableRow.setId(rowNum);

            tableRow.setLayoutParams(layoutParams);
            tableRow.setBackgroundResource(R.drawable.selector);

            // Cijena
            TextView pcTextView = tablesFactory.createDefaultLabel();
            pcTextView.setText(ar.getPc().toPlainNumberString());
            // Naziv
            TextView assortimentTextView = tablesFactory.createDefaultLabel();
            assortimentTextView.setText(ar.getNaziv());
            // Kolicina
            Button kolicinaButton = tablesFactory.createButton();
            // Every counter starts at the quantity the bill already holds of this item.
            int naRacunu = racun.getStavke().indexOf(new Stavka(ar));
            kolicinaButton.setText(naRacunu < 0 ? "0" : racun.getStavke().get(naRacunu).getKolicina().toString());

            tableRow.addView(pcTextView);
            tableRow.addView(assortimentTextView);
            tableRow.addView(kolicinaButton);

            tableRow.setOnClickListener(tablesFactory.createPureRowListener(new DefaultTablesFactory.CurrentRowListener() {

                @Override
                public void execute(Integer currentRow) {
                    addStavka(currentRow);
                }
            }));

            // Converts to the 0-based list index captured by the button listener. For example, the
            // third row has rowNum 3 and removes asortimani.get(2).
            final int tableRowNumber = rowNum - 1;
            kolicinaButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeStavke(tableRowNumber);
                }
            });

            tableLayout.addView(tableRow, tablesFactory.createLayoutParams());
        }
    }

    /**
     * Expects a 0-based index into asortimani. The order is: the bill is changed first, then
     * OnRacunStavkaAdded is posted, then OnRacunChanged, then the on-screen counter goes up by
     * one.
     */
    protected void addStavka(Integer position) {
        Asortiman clickedAsortiman = asortimani.get(position);

        Stavka stavka = new Stavka(clickedAsortiman);

        racun.dodajStavku(stavka);

        logger.info("Dodana stavka '" + clickedAsortiman.getNaziv() + "' na aktivni racun.");

        eventBus.post(OnRacunStavkaAdded.createOnRacunStavkaAdded(stavka));
        eventBus.post(OnRacunChanged.createOnRacunChanged(racun));

        addKolicinaButton(position);
    }

    /**
     * Acts only when the bill holds an equal Stavka whose quantity is at least 0. Otherwise
     * nothing changes and no event is posted. Only OnRacunChanged is posted here.
     */
    protected void removeStavke(Integer position) {
        Asortiman clickedAsortiman = asortimani.get(position);

        Stavka stavka = new Stavka(clickedAsortiman);

        if (racun.getStavke().contains(stavka)) {
            if (racun.getStavke().get(racun.getStavke().indexOf(stavka)).getKolicina() >= 0) {

                racun.izbrisiStavku(stavka);

                logger.info("Izbrisana stavka '" + clickedAsortiman.getNaziv() + "' sa aktivnog racuna.");

                eventBus.post(OnRacunChanged.createOnRacunChanged(racun));

                removeKolicinaButton(position);
            }
        }
    }


    /**
     * Child position + 1 skips the header row. The quantity button is the row's last child because
     * it was added third. The counter is parsed from the button text, so that text must stay a
     * plain integer.
     */
    private void addKolicinaButton(Integer position) {
        // dohvati red
        TableRow clickedRow = (TableRow) tableLayout.getChildAt(position + 1);
        // dohvati kolicinu buttona na tom redu
        Button kolicinaButton = (Button) clickedRow.getChildAt(clickedRow.getChildCount() - 1);
        // uzmi vrijednost buttona i promjeni tekst na +1
        kolicinaButton.setText(Integer.valueOf(Integer.parseInt(kolicinaButton.getText().toString()) + 1).toString());
    }

    /**
     * The mirror of addKolicinaButton. It lowers the displayed number by one and changes only the
     * button, not the bill.
     */
    private void removeKolicinaButton(Integer position) {
        // dohvati red
        TableRow clickedRow = (TableRow) tableLayout.getChildAt(position + 1);
        // dohvati kolicinu buttona na tom redu
        Button kolicinaButton = (Button) clickedRow.getChildAt(clickedRow.getChildCount() - 1);
        // uzmi vrijednost buttona i promjeni tekst na -1
        kolicinaButton.setText(Integer.valueOf(Integer.parseInt(kolicinaButton.getText().toString()) - 1).toString());
    }

}
