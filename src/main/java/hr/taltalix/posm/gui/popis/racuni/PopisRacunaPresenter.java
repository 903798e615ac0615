/*
 * Drives a screen listing one waiter's receipts: init loads the current day's receipts for the
 * model's waiter into the view's table and wires three buttons. The calendar button rebuilds the
 * table for a chosen day, the duplicate button reprints the receipt selected in the table, and the
 * storno button creates and charges a reversal of the receipt selected in the model. The view and
 * model come through the plain setters and must be set before init, while the services arrive by
 * injection. Each button action closes the activity when it succeeds.
 */
package hr.taltalix.posm.gui.popis.racuni;

import static com.google.common.base.Optional.fromNullable;
import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static java.lang.String.format;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TableLayout;

import hr.taltalix.posm.gui.main.UserFeedback;
import hr.taltalix.posm.gui.util.PrinterService;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Stavka;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;
import hr.taltalix.posm.persistence.data.service.KasaService;
import hr.taltalix.posm.persistence.data.service.RacunService;
import hr.taltalix.posm.persistence.data.service.naplata.FiskaliziranaNaplata;
import hr.taltalix.posm.persistence.data.service.naplata.NaplataManager;
import hr.taltalix.posm.persistence.data.service.naplata.NefiskaliziranaNaplata;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PopisRacunaPresenter {

	protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

	private PopisRacunaView popisRacunaView;
	private PopisRacunaModel popisRacunaModel;
	private RacunService racunService;
	private PopisRacunaTable popisRacunaTable;
	/**
	 * Two charging strategies, chosen per storno in storniraj by whether the payment type needs
	 * fiscalization.
	 */
	private NaplataManager fiskalnaNaplata;
	private NaplataManager nefiskalnaNaplata;
	private UserFeedback userFeedback;
	private KasaService kasaService;
	private PrinterService printerService;

	@Inject
	public PopisRacunaPresenter() {
	}

	public void setPopisRacunaView(PopisRacunaView popisRacunaView) {
		this.popisRacunaView = checkNotNull(popisRacunaView);
	}

	public void setPopisRacunaModel(PopisRacunaModel popisRacunaModel) {
		this.popisRacunaModel = checkNotNull(popisRacunaModel);
	}
	
    @Inject
    public void setRacunService(RacunService racunService) {
    	this.racunService = racunService;
    }

    @Inject
    public void setPopisRacunaTable(PopisRacunaTable popisRacunaTable) {
    	this.popisRacunaTable = popisRacunaTable;
    }
    
	@Inject
	public void setFiskalnaNaplata(@FiskaliziranaNaplata NaplataManager fiskalnaNaplata) {
		this.fiskalnaNaplata = fiskalnaNaplata;
	}
	
	@Inject
	public void setNefiskalnaNaplata(@NefiskaliziranaNaplata NaplataManager nefiskalnaNaplata) {
		this.nefiskalnaNaplata = nefiskalnaNaplata;
	}
	
	@Inject
	public void setUserFeedback(UserFeedback userFeedback) {
		this.userFeedback = userFeedback;
	}
	
	@Inject
	public void setKasaService(KasaService kasaService) {
		this.kasaService = kasaService;
	}

	@Inject
	public void setPrinterService(PrinterService printerService) {
		this.printerService = printerService;
	}
	
	
	/**
	 * Expects setPopisRacunaView and setPopisRacunaModel to have run first; a null waiter throws
	 * NullPointerException here before any listener is attached.
	 */
	public void init() {
		
		final Calendar datum = Calendar.getInstance();
		
		Konobar konobar = popisRacunaModel.getKonobar();
		
		List<Racun> racuni = racunService.findAllForKonobarDatum(
				checkNotNull(konobar), datum);
		
		final TableLayout tableLayout = popisRacunaView.getTableLayout();
		
		popisRacunaTable.createRacunTable(tableLayout, racuni);
		
		popisRacunaView.getDuplikatButton().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Disabling first means further taps do nothing until a failure re-enables the
				// button; on success the activity finishes and it stays disabled.
				popisRacunaView.getDuplikatButton().setEnabled(false);
				napraviDuplikat();
			}
		});
		
		popisRacunaView.getCalendarButton().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				calendarSelect();
			}
		});
		
		popisRacunaView.getStornoButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popisRacunaView.getStornoButton().setEnabled(false);
				stornoRacuna();
			}
		});
		
	}

	/**
	 * The dialog starts at now, and only year, month and day are overwritten, so the time of day
	 * passed to initForDate stays the current one; DatePicker and Calendar both count months from
	 * zero.
	 */
	private void calendarSelect() {
		final Calendar trenutniDatum = Calendar.getInstance();
		userFeedback.calendar(trenutniDatum, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {

				trenutniDatum.set(Calendar.YEAR, year);
				trenutniDatum.set(Calendar.MONTH, monthOfYear);
				trenutniDatum.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				
				initForDate(trenutniDatum);
				
			}
		});
		
	}

	private void initForDate(final Calendar datum) {
		
		// The table is emptied first because createRacunTable appends a fresh header and rows
		// rather than replacing existing ones.
		popisRacunaView.getTableLayout().removeAllViews();
		popisRacunaView.getTableLayout().removeAllViewsInLayout();
		
		List<Racun> racuni = racunService.findAllForKonobarFromTo(popisRacunaModel.getKonobar(),datum);
		
		popisRacunaTable.createRacunTable(popisRacunaView.getTableLayout(), racuni);
	}
	
	/**
	 * Any exception from duplikat, including the Preconditions failures with their messages, is
	 * shown as an alert and the button is enabled again for a retry.
	 */
	private void napraviDuplikat() {
		try {
			duplikat();
		}catch (Exception e){
			userFeedback.alert(e.getMessage());
			popisRacunaView.getDuplikatButton().setEnabled(true);
		}
	}

	private void duplikat() {
		
		// This reads the selection held by the table, which is set by tapping a row.
		Racun racun = checkNotNull(popisRacunaTable.getOdabraniRacun(), "Nije odabran ra\u010dun.");
		Vlasnik vlasnik = checkNotNull(kasaService.getVlasnik(), "Ne postoji vlasnik.");
        
		// A receipt with no items is rejected before anything is changed or stored.
		checkArgument(racun.getStavke().size() > 0, "Gre\u0161ka u programu! Stavke ne postoje na ra\u010dunu!");
		
		// The duplicate count is incremented and stored before the tax calculation, waiter lookup
		// and printing, so it remains stored even if one of those later steps throws.
		racun.inkrementirajBrojDuplikata();
		racunService.update(racun);
		
		racun.izracunajPoreze();
        
        // The printout uses the waiter recorded on the receipt, looked up by its code, not the
        // model's waiter.
        Konobar konobar = racunService.findKonobarBySifra(racun.getSifraKonobara());
        checkNotNull(konobar, "Konobar je NULL.");
        
        printerService.printDuplikat(racun, konobar, vlasnik);
        
        popisRacunaView.finishActivity();
	}
	
	private void stornoRacuna() {
		try {
			storniraj();
		}catch (Exception e){
			userFeedback.alert(e.getMessage());
			popisRacunaView.getStornoButton().setEnabled(true);
		}
	}

	/**
	 * Reverses the receipt selected in the model; one already flagged as storno or already linked
	 * to a storno receipt is rejected before anything is loaded or charged.
	 */
	private void storniraj() {
		
		Racun racun = checkNotNull(popisRacunaModel.getOdabraniRacun(), "Ra\u010dun nije odabran!");
		Konobar konobar = checkNotNull(popisRacunaModel.getKonobar(), "Ne postoji konobar!");
		Vlasnik vlasnik = checkNotNull(kasaService.getVlasnik(), "Ne postoji vlasnik!");
		
		
		checkArgument(!racun.getIsStorno(), "Ra\u010dun je ve\u0107 storniran.");
        checkArgument(!fromNullable(racun.getStornoRacunId()).isPresent(), "Ra\u010dun je ve\u0107 povezan sa storno ra\u010dunom.");

        // The original is reloaded by id and flagged below, while Racun.storniraj builds the
        // reversal from the selected receipt.
        Racun originalniRacun = racunService.findRacunById(racun.getId());
		Racun stornoRacun = Racun.storniraj(racun);

        VrstaPlacanja vrstaPlacanja = racunService.findVrstaPlacanjaBySifra(stornoRacun.getSifraVrstePlacanja());
        // vrstaPlacanja is dereferenced directly, so an unknown payment code surfaces as a
        // NullPointerException that stornoRacuna alerts.
        logger.info(format("VRSTE PLA\u0106ANJA - %s", vrstaPlacanja.toString()));
        
        // the payment type decides whether the storno has to be fiscalized
       	NaplataManager naplata;
		if (vrstaPlacanja.getIsPotrebnoFiskalizirati())
			naplata = this.fiskalnaNaplata;
		else
			naplata = this.nefiskalnaNaplata;
		
		// Owner, waiter and payment type must be set on the chosen manager before naplati is
		// called.
		naplata.setVlasnik(vlasnik);
		naplata.setKonobar(konobar);
		naplata.setVrstaPlacanja(vrstaPlacanja);

        // If flagging or charging throws, the error is alerted here and the method returns early:
        // the original is not persisted, no toast is shown, nothing is printed and the activity
        // stays open.
        try {
            originalniRacun.storniran();
            naplata.naplati(stornoRacun);

            logger.info("TOTAL storno - '" + stornoRacun.getTotal() +  "' .");
            for (Stavka stavka : stornoRacun.getStavke()){
                logger.info("TOTAL storno stavka - '" + stavka.getIznos() +  "' .");
            }

        } catch (Exception e) {
        	e.printStackTrace();
            userFeedback.alert(e.getLocalizedMessage());
            popisRacunaView.getStornoButton().setEnabled(true);
            return;
        }

		// The original's storno state is persisted only after a successful charge; then the
		// reversal is printed and the screen closed.
		racunService.update(originalniRacun);

		userFeedback.shortToast("Ra\u010dun je storniran!");
		
		printerService.print(stornoRacun, konobar, vlasnik);

		popisRacunaView.finishActivity();
        
	}
	
}
