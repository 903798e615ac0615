/*
 * Connects the receipt screen to the shared event bus and to RacunTable. The view and model must
 * be set before init, which registers on the bus, reads the receipt and its items, and draws the
 * table. Each later OnRacunChanged event redraws the table from that event's receipt, and destroy
 * is the matching unregister.
 */
package hr.taltalix.posm.gui.izradaracuna.racun;

import static com.google.common.base.Preconditions.checkNotNull;

import android.widget.TableLayout;
import android.widget.TextView;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Stavka;
import hr.taltalix.posm.persistence.data.events.OnRacunChanged;

import java.util.List;

import javax.inject.Inject;

public class RacunPresenter {

	private final EventBus eventBus;
	private final RacunTable racunTable;
	
	private RacunView racunView;
	private RacunModel racunModel;
	
	@Inject
	public RacunPresenter(
			final EventBus eventBus,
			final RacunTable racunTable) {
		this.eventBus = eventBus;
		this.racunTable = racunTable;
	}

	public void setRacunView(final RacunView racunView) {
		this.racunView = checkNotNull(racunView);
	}

	public void setRacunModel(final RacunModel racunModel) {
		this.racunModel = checkNotNull(racunModel);
	}

	public void init() {
		// Registering before drawing means a receipt change posted from now on reaches
		// handleOnRacunChanged.
		this.eventBus.register(this);
		
		// A skipped setModel or setView call surfaces here or on the next lines as a
		// NullPointerException.
		final Racun racun = checkNotNull(this.racunModel.getRacun());
		
		final TextView iznosRacuna = checkNotNull(this.racunView.getIznosRacuna());
		final TableLayout tableLayout = checkNotNull(this.racunView.getTableLayout());
		
		final List<Stavka> listStavki = racun.getStavke();
		
		this.racunTable.createRacunTable(iznosRacuna, tableLayout, listStavki);
	}

	/**
	 * The screen is gone: the shared bus no longer reaches this presenter or its view.
	 */
	public void destroy() {
		this.eventBus.unregister(this);
	}

	//************************************************
	// GUAVA    
	//************************************************

	@Subscribe
	public void handleOnRacunChanged(final OnRacunChanged event) {
		// Draws from the event's receipt rather than the model's, so the screen follows whichever
		// receipt the event carries.
		final Racun racun = checkNotNull(event.getRacun());
		final TextView iznosRacuna = this.racunView.getIznosRacuna();
		final TableLayout tableLayout = this.racunView.getTableLayout();
		tableLayout.invalidate();
		tableLayout.refreshDrawableState();
		final List<Stavka> listStavki = racun.getStavke();
		// createRacunTable clears the layout before adding rows, so repeated events replace the
		// table rather than append to it.
		this.racunTable.createRacunTable(iznosRacuna, tableLayout, listStavki);
	}

}
