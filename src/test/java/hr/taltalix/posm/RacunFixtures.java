package hr.taltalix.posm;

import static hr.taltalix.posm.TestFixtures.idle;
import static hr.taltalix.posm.TestFixtures.inject;

import android.content.Intent;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.bixolon.android.library.BxlService;
import com.google.inject.Key;

import hr.taltalix.posm.gui.main.PosPreferences;
import hr.taltalix.posm.persistence.data.domain.Asortiman;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Stavka;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;
import hr.taltalix.posm.persistence.data.service.RacunService;
import hr.taltalix.posm.persistence.data.service.naplata.FiskaliziranaNaplata;
import hr.taltalix.posm.persistence.data.service.naplata.NaplataManager;
import hr.taltalix.posm.persistence.data.service.naplata.NefiskaliziranaNaplata;

import java.nio.charset.Charset;

import roboguice.RoboGuice;

/**
 * Bills, waiters and printed output for the tests of jobs 9–17.
 */
public final class RacunFixtures {

    private RacunFixtures() {
    }

    /** TestFixtures' master data, the Bixolon as the printer, its stand-in emptied and available. */
    public static Vlasnik storeMasterData() {
        Vlasnik vlasnik = TestFixtures.storeMasterData();
        inject(PosPreferences.class).setDefaultPrinter("Bixolon");
        BxlService.setPrinterAvailable(true);
        BxlService.clearWrittenBytes();
        return vlasnik;
    }

    /** The intent KonobarPresenter gives the screens it opens. */
    public static Intent intent(Class<?> activity, Konobar konobar, Vlasnik vlasnik) {
        Intent intent = new Intent(TestFixtures.app(), activity);
        intent.putExtra("KONOBAR", konobar);
        intent.putExtra("VLASNIK", vlasnik);
        return intent;
    }

    /**
     * A bill paid through the app's manager that its payment type calls for (as NaplataPresenter
     * picks it): "86" Kartica not fiscalised, "85" Gotovina fiscalised. One unit per article given.
     */
    public static Racun placeniRacun(Konobar konobar, Vlasnik vlasnik, String vrstaPlacanja, Asortiman... artikli) {
        Racun racun = new Racun(vlasnik, konobar);
        for (Asortiman artikl : artikli) {
            racun.dodajStavku(new Stavka(artikl));
        }
        VrstaPlacanja vrsta = inject(RacunService.class).findVrstaPlacanjaBySifra(vrstaPlacanja);
        NaplataManager naplata = RoboGuice.getBaseApplicationInjector(TestFixtures.app()).getInstance(Key.get(NaplataManager.class,
                vrsta.getIsPotrebnoFiskalizirati() ? FiskaliziranaNaplata.class : NefiskaliziranaNaplata.class));
        naplata.setVlasnik(vlasnik);
        naplata.setKonobar(konobar);
        naplata.setVrstaPlacanja(vrsta);
        naplata.naplati(racun);
        return racun;
    }

    public static TableRow row(TableLayout table, int index) {
        return (TableRow) table.getChildAt(index);
    }

    /** What the Bixolon stand-in has received, as text (code page 852). */
    public static String printed() {
        return new String(BxlService.getWrittenBytes(), Charset.forName("IBM852"));
    }

    /** Waits (bounded) for the printer thread to deliver a receipt containing the text. */
    public static String awaitPrinted(String text) throws InterruptedException {
        for (int i = 0; i < 100 && !printed().contains(text); i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
        return printed();
    }
}
