/*
 * Builds a bill from the mock owner and waiter, adds two beers and one coffee, and checks the
 * totals, the PDV and PPOT lines for each rate, and the bytes from createZKImedjurezultat. The
 * lines helper turns each tax list into "rate base amount" text, so a whole list compares in one
 * assert.
 */
package hr.taltalix.posm.persistence.data.domain;

import static org.junit.Assert.assertEquals;

import hr.taltalix.posm.persistence.data.domain.mock.AsortimanDataTest;
import hr.taltalix.posm.persistence.data.domain.mock.KonobariDataTest;
import hr.taltalix.posm.persistence.data.domain.mock.VlasnikDataTest;
import hr.taltalix.posm.persistence.data.service.narudzba.porez.Porez;
import hr.taltalix.posm.persistence.db.util.Money;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Test;

public class RacunTest {

    /** Pivo 13.00 (PDV 23 %, PPOT 3 %) twice and Kava 7.00 (PDV 22 %, PPOT 1 %) once; prices are gross. */
    @Test
    public void totalsTaxLinesAndZkiIntermediateOfMixedRates() {
        Konobar konobar = KonobariDataTest.createKonobarKristijan();
        konobar.setNazivZaIspis(konobar.getNaziv());
        Racun racun = new Racun(VlasnikDataTest.createVlasnikIII(), konobar);
        racun.dodajStavku(new Stavka(AsortimanDataTest.getPivo()));
        racun.dodajStavku(new Stavka(AsortimanDataTest.getPivo()));
        racun.dodajStavku(new Stavka(AsortimanDataTest.getKava()));

        // Three dodajStavku calls give two items, so adding the same article again raises the
        // quantity of its existing item instead of adding a second one.
        assertEquals(2, racun.getStavke().size());
        // 2 × 13.00 + 7.00 = 33.00.
        assertEquals(Money.hrk(33.0), racun.getTotal());
        assertEquals(Money.hrk(6.0), racun.getTotalPdv());
        assertEquals(Money.hrk(0.68), racun.getTotalPpot());
        // The base is taken out of the gross price: 26.00 / 1.26 = 20.6349, shown as 20.63. The
        // amount comes from the unrounded base: 20.6349 × 0.23 = 4.746, shown as 4.75; for the
        // coffee, 7.00 / 1.23 = 5.6911 and × 0.22 gives 1.252, shown as 1.25, so the PDV total is
        // 6.00.
        assertEquals("[23.00 20.63 4.75, 22.00 5.69 1.25]", lines(racun.getPdvPorezi()));
        assertEquals("[3.00 20.63 0.62, 1.00 5.69 0.06]", lines(racun.getPpotPorezi()));

        racun.setRedniBrojRacuna(7L);
        // The date is formatted from the bill's own date, not a fixed one, so the expected string
        // holds whenever the test runs.
        String datum = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(racun.getDatumRacuna());
        // The parts are joined with no separators, and the total comes last with two decimals.
        assertEquals("12345678903" + datum + "7" + racun.getOznakaPoslovnogProstora() + "15" + "33.00",
                new String(racun.createZKImedjurezultat(), StandardCharsets.UTF_8));
    }

    private static String lines(List<Porez<Money>> porezi) {
        StringBuilder b = new StringBuilder("[");
        for (Porez<Money> p : porezi) {
            // The separator is added only after the first entry, because the builder holds just
            // "[" until then.
            b.append(b.length() > 1 ? ", " : "").append(p.getStopa()).append(' ').append(p.getOsnovica()).append(' ').append(p.getIznos());
        }
        return b.append(']').toString();
    }
}
