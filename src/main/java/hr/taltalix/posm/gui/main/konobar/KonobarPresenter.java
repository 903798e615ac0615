/*
 * Drives the waiter's main screen: opens bill screens, logs the waiter out and prints cash and
 * item reports after the user confirms. The activity passes itself in as KonobarView and
 * KonobarModel, and init then binds one click listener to each button, each listener delegating to
 * a method here. Navigation goes through IntentFactory and carries the waiter and owner forward as
 * Intent extras. Report methods query RacunService when the button is pressed, then hand the
 * result to a confirmation dialog whose listener calls PrinterService, so printing waits for that
 * confirmation.
 */
package hr.taltalix.posm.gui.main.konobar;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;
import com.google.inject.Inject;

import hr.taltalix.posm.gui.izradaracuna.RacunTabsActivity;
import hr.taltalix.posm.gui.main.IntentFactory;
import hr.taltalix.posm.gui.main.UserFeedback;
import hr.taltalix.posm.gui.popis.duplikatracuni.PopisDuplikataActivity;
import hr.taltalix.posm.gui.popis.nefiskalizirani.PopisNefiskaliranihRacunaActivity;
import hr.taltalix.posm.gui.popis.neispisaniracuni.PopisNeispisanihActivity;
import hr.taltalix.posm.gui.popis.racuni.PopisRacunaActivity;
import hr.taltalix.posm.gui.util.PrinterService;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.events.OnKonobarLogout;
import hr.taltalix.posm.persistence.data.service.DateTimeService;
import hr.taltalix.posm.persistence.data.service.LogiranjeService;
import hr.taltalix.posm.persistence.data.service.RacunService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KonobarPresenter {

    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

    private KonobarView konobarView;

    private KonobarModel konobarModel;

    @Inject private DateTimeService dateTimeService;

    @Inject private EventBus eventBus;

    @Inject private IntentFactory intentFactory;

    @Inject private RacunService racunService;

    @Inject private UserFeedback userFeedback;

    @Inject private PrinterService printerService;

    @Inject private LogiranjeService logiranjeService;

    /**
     * Guice creates the presenter through this constructor and fills the Inject fields. View and
     * model are not injected and must come through the setters before init is called.
     */
    @Inject public KonobarPresenter() {
    }

    public void setKonobarView(final KonobarView konobarView) {
        this.konobarView = Preconditions.checkNotNull(konobarView);
    }

    public void setKonobarModel(final KonobarModel konobarModel) {
        this.konobarModel = Preconditions.checkNotNull(konobarModel);
    }

    /**
     * Calls every getter on konobarView, so a view returning a null button fails here with a
     * NullPointerException.
     */
    public void init() {
        konobarView.getButtonNoviRacun().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                noviRacun();
            }
        });

        konobarView.getButtonPopisRacuna().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                popisRacuna();
            }
        });

        konobarView.getButtonPopisDuplikata().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                popisDuplikata();
            }
        });

        konobarView.getButtonPopisNesipisanihRacuna().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                popisNeispisanihRacuna();
            }
        });

        konobarView.getButtonPopisNefiskalizranihRacuna().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                popisNefiskaliziranihRacuna();
            }
        });

        konobarView.getButtonOdjava().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                odjaviKonobara();
            }
        });

        konobarView.getButtonBlagajnickiIzvjestaj().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                blagajnickiIzvjestaj();
            }
        });

        konobarView.getButtonBlagajnickiZaDatum().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                blagajnickiIzvjestajNaDatum();
            }
        });

        konobarView.getButtonArtikliIzvjestaj().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The item report takes its date from DateTimeService when clicked, unlike the
                // cash report, which uses Calendar.getInstance.
                final Calendar currentCalendar = KonobarPresenter.this.dateTimeService.getCurrentCalendar();
                artikliIzvjestaj(currentCalendar);
            }
        });

        konobarView.getButtonZbirniBlagajnickiIzvjestaj().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                zbirniBlagajnickiIzvjestaj();
            }
        });
    }

    public void noviRacun() {
        goToActivity(RacunTabsActivity.class);
    }

    /**
     * Unlike the other list screens, this one starts through IntentFactory directly, so its Intent
     * carries no KONOBAR or VLASNIK extras.
     */
    public void popisDuplikata() {
        intentFactory.goToActivity(PopisDuplikataActivity.class);
    }

    public void popisNeispisanihRacuna() {
        goToActivity(PopisNeispisanihActivity.class);
    }

    public void popisNefiskaliziranihRacuna() {
        goToActivity(PopisNefiskaliranihRacunaActivity.class);
    }

    public void popisRacuna() {
        goToActivity(PopisRacunaActivity.class);
    }

    /**
     * Builds the Intent, adds the current waiter and owner under the keys KonobarActivity itself
     * reads, then starts it, so each opened screen gets the same logged-in pair.
     */
    private void goToActivity(final Class activity) {
        Intent intent = intentFactory.createIntent(activity);
        intent.putExtra("KONOBAR", konobarModel.getKonobar());
        intent.putExtra("VLASNIK", konobarModel.getVlasnik());
        intentFactory.startActivityFromIntent(intent);
    }

    /**
     * Runs in a fixed order: the service logs the active waiter out, then an OnKonobarLogout event
     * carrying that waiter is posted on the EventBus, and only then is the screen closed.
     */
    public void odjaviKonobara() {
        logiranjeService.odjavaAktivnogKonobara();
        eventBus.post(OnKonobarLogout.createOnKonobarLogout(konobarModel.getKonobar()));
        konobarView.finishActivity();
    }

    public void blagajnickiIzvjestaj() {
        final Konobar konobar = konobarModel.getKonobar();
        final Vlasnik vlasnik = konobarModel.getVlasnik();
        // A null waiter triggers the alert; the same check appears in every report method.
        if (konobar == null) {
            userFeedback.alert("Konobar nije definiran.");
        }

        // Bills are fetched at click time and captured in the confirm listener, so the printout
        // holds the bills as they stood when the button was pressed, dated with the current
        // moment.
        final List<Racun> allForKonobar = racunService.findAllForKonobar(konobar);
        printBlagajnickiIzvjestaj(Calendar.getInstance().getTime(), allForKonobar, konobar, vlasnik);
    }

    private void blagajnickiIzvjestajNaDatum() {
        final Konobar konobar = konobarModel.getKonobar();
        final Vlasnik vlasnik = konobarModel.getVlasnik();
        if (konobar == null) {
            userFeedback.alert("Konobar nije definiran.");
        }
        // The calendar starts at the current moment, and the date-set callback overwrites only
        // year, month and day, keeping the time of day. DatePicker and Calendar.MONTH both count
        // months from zero, so a picked month of 0 is stored as 0, meaning January, without
        // adjustment.
        final Calendar currentTime = Calendar.getInstance();

        userFeedback.calendar(currentTime, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                currentTime.set(Calendar.YEAR, year);
                currentTime.set(Calendar.MONTH, monthOfYear);
                currentTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                printForDate(currentTime, konobar, vlasnik);
            }
        });
    }

    private void printForDate(
        final Calendar dateTime,
        final Konobar konobar,
        final Vlasnik vlasnik) {
        // The bills come from the chosen Calendar, and the same moment becomes the report date
        // printed.
        final List<Racun> allForKonobarFromTo = racunService.findAllForKonobarFromTo(konobar, dateTime);
        printBlagajnickiIzvjestaj(dateTime.getTime(), allForKonobarFromTo, konobar, vlasnik);
    }


    private void printBlagajnickiIzvjestaj(
        final Date datum,
        final List<Racun> racuni,
        final Konobar konobar,
        final Vlasnik vlasnik
    ) {
        // Printing runs only inside this listener, once userFeedback.dialog invokes it; any
        // exception from the printer becomes an alert instead of escaping into the dialog
        // callback.
        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                try {
                    printerService.printBlagajnickiIzvjestaj(datum, racuni, konobar, vlasnik);
                } catch (Exception e) {
                    userFeedback.alert("Greška sa ispisom blagajničkog izvještaja. Uvjerite se da je printer spojen i pokušajte ugasiti i upaliti printer.");
                }
            }
        };
        userFeedback.dialog("Jeste li sigurni da želite ispisati blagajnički izvještaj?",onClickListener);
    }

    public void zbirniBlagajnickiIzvjestaj() {
        final Konobar konobar = konobarModel.getKonobar();
        final Vlasnik vlasnik = konobarModel.getVlasnik();
        if (konobar == null) {
            userFeedback.alert("Konobar nije definiran.");
        }
        // Gathers today's bills for every waiter, grouped by waiter, not only for the logged-in
        // one; only the owner is passed on to the printer.
        final Map<Konobar, List<Racun>> racuniKonobara = racunService.findAllRacuneSvihKonobaraZaDanas();
        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                try {
                    printerService.printZbirniBlagajnickiIzvjestaj(racuniKonobara, vlasnik);
                } catch (Exception e) {
                    userFeedback.alert("Greška sa ispisom zbirnog blagajničkog izvještaja. Uvjerite se da je printer spojen i pokušajte ugasiti i upaliti printer.");
                }
            }
        };
        userFeedback.dialog("Jeste li sigurni da želite ispisati zbirni blagajnički izvještaj?",onClickListener);
    }

    private void artikliIzvjestaj(final Calendar datum) {
        final Konobar konobar = konobarModel.getKonobar();
        final Vlasnik vlasnik = konobarModel.getVlasnik();
        if (konobar == null) {
            userFeedback.alert("Konobar nije definiran.");
        }
        // Selects bills by date alone, so the item report spans all waiters for that day; konobar
        // is used only in the null check.
        final List<Racun> allForDatum = racunService.findAllForDatum(datum);
        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                try {
                    // Any printer exception is turned into an alert, as in the other reports.
                    printerService.printArtikliIzvjestaj(allForDatum, vlasnik);
                } catch (Exception e) {
                    userFeedback.alert("Greška sa ispisom izvještaja artikala. Uvjerite se da je printer spojen i pokušajte ugasiti i upaliti printer.");
                }
            }
        };
        userFeedback.dialog("Jeste li sigurni da želite ispisati izvještaj artikala?",onClickListener);
    }
}
