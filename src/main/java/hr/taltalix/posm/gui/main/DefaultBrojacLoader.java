/*
 * Checks the receipt counter for the current year against cash register data loaded from a root
 * folder. load delegates to provjeraBrojaca, which requires exactly one Kasa record. It picks a
 * starting number depending on whether receipts exist and whether the last receipt falls in the
 * current year. stvoriBrojacAkoNePostoji then creates the counter with that number only if the
 * year has none. A wrong register count shows a short toast and returns FALSE.
 */
package hr.taltalix.posm.gui.main;

import hr.taltalix.posm.persistence.data.domain.Kasa;
import hr.taltalix.posm.persistence.data.service.DataLoaderService;
import hr.taltalix.posm.persistence.data.service.DateTimeService;
import hr.taltalix.posm.persistence.data.service.maticnipodaci.GenericDataImporter;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DefaultBrojacLoader implements BrojacLoader {

    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());
    
	private final DateTimeService dateTimeService;
	private final DataLoaderService dataLoaderService;
	private final GenericDataImporter<Kasa> kasaDataImporter;
	private final UserFeedback userFeedback;
    
	@Inject
	DefaultBrojacLoader(final DateTimeService dateTimeService, final DataLoaderService dataLoaderService, final GenericDataImporter<Kasa> kasaDataImporter, final UserFeedback userFeedback) {
		this.dateTimeService = dateTimeService;
		this.dataLoaderService = dataLoaderService;
		this.kasaDataImporter = kasaDataImporter;
		this.userFeedback = userFeedback;
	}

	@Override
	public Boolean load(String rootDataFolder) {
    	return this.provjeraBrojaca(rootDataFolder);
	}

	/**
	 * Učitava jedinu kasu iz podataka i prema njoj po potrebi stvara brojač za tekuću godinu.
	 */
	private Boolean provjeraBrojaca(final String rootDataFolder) {
		final Integer currentYear = this.dateTimeService.getCurrentYear();

		final List<Kasa> kasa = this.kasaDataImporter.loadFile(rootDataFolder);
		
		// Zero records and several records both fail; for example, two registers give the toast
		// and FALSE, and no counter is touched.
		if (kasa.size() == 1) {
			final Kasa zapis = kasa.get(0);
			final Date datumZadnjegRacuna = zapis.getDatumZadnjegRacuna();
			final Integer zadnjiRbr = zapis.getZadnjiRbr();
			
			final Boolean jeliPostojeRacuni = this.dataLoaderService.isPostojeRacuni();
			if (jeliPostojeRacuni) {
				// With receipts present, the register's last number carries over only when its
				// last receipt date is in the current year; otherwise the counter starts at 0, so
				// a register at 57 with last receipt in an earlier year yields 0.
				final Boolean isSameYear = this.dateTimeService.isSameYear(datumZadnjegRacuna);
				if (isSameYear) {
					logger.info("Ako postoje računi zašto ih brisati?");
					this.stvoriBrojacAkoNePostoji(currentYear, zadnjiRbr);
				} else {
					this.stvoriBrojacAkoNePostoji(currentYear, 0);
				}
			} else {
				logger.info("Ne postoje računi. Učitaj podatke iz GAS-a.");
				// Without receipts, the register's last number is used whatever year its last
				// receipt has.
				this.stvoriBrojacAkoNePostoji(currentYear, zadnjiRbr);
			}
		} else {
			this.userFeedback.shortToast("Krivo definirane kase (KAS) u podacima. Provjerite podatke.");
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	private void stvoriBrojacAkoNePostoji(Integer currentYear, Integer zadnjiRbr) {
		// An existing counter for the year is left as is and the chosen number is ignored; a
		// counter already at 120 stays at 120 even when the register says 57.
		final boolean jeliPostojeBrojaci = this.dataLoaderService.isPostojeBrojaci(currentYear);
		if (jeliPostojeBrojaci) {
			logger.info("Ako postoji brojač zašto ga mijenjati?");
		} else {
			this.dataLoaderService.createBrojac(currentYear);
			// createBrojac must come first so that updateBrojac has a counter for the year to
			// write the chosen number into.
			this.dataLoaderService.updateBrojac(zadnjiRbr, currentYear);
		}
	}

}
