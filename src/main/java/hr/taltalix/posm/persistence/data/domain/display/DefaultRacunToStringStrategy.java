/*
 * Builds a debug text of a Racun with Guava's MoreObjects.toStringHelper, listing its identity,
 * header, totals, payment, waiter and item fields.
 */
package hr.taltalix.posm.persistence.data.domain.display;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import hr.taltalix.posm.persistence.data.domain.Racun;

public class DefaultRacunToStringStrategy implements RacunToStringStrategy {
    @Override
    public String racunToString(Racun r) {
        // A null bill fails at once with a NullPointerException carrying this message, before any
        // getter is called.
        Preconditions.checkNotNull(r, "Račun je NULL.");
        // The helper is built on this, so the output starts with the strategy's class name, not
        // Racun's, e.g. DefaultRacunToStringStrategy{id=5, vrstaRacuna=..., ...}; null values
        // print as null, and stavke prints through the list's own toString. A new Racun field
        // shows up here only once a matching add call is written.
        return MoreObjects.toStringHelper(this)
                .add("id", r.getId())
                .add("vrstaRacuna", r.getVrstaRacuna())
                .add("stornoRacunId", r.getStornoRacunId())
                .add("oznakaPoslovnogProstora", r.getOznakaPoslovnogProstora())
                .add("oibVlasnika", r.getOibVlasnika())
                .add("oibKonobara", r.getOibKonobara())
                .add("datumRacuna", r.getDatumRacuna())
                .add("sifraKase", r.getSifraKase())
                .add("redniBrojRacuna", r.getRedniBrojRacuna())
                .add("total", r.getTotal())
                .add("totalPdv", r.getTotalPdv())
                .add("totalPpot", r.getTotalPpot())
                .add("isNaplacen", r.getIsNaplacen())
                .add("isStorno", r.getIsStorno())
                .add("jir", r.getJir())
                .add("zastitniKod", r.getZastitniKod())
                .add("vrstaNaplate", r.getVrstaNaplate())
                .add("nazivVrsteNaplate", r.getNazivVrsteNaplate())
                .add("mjestoTroskaId", r.getMjestoTroskaId())
                .add("nacinPotrosnjeId", r.getNacinPotrosnjeId())
                .add("sifraVrstePlacanja", r.getSifraVrstePlacanja())
                .add("nazivKonobara", r.getNazivKonobara())
                .add("nazivKonobaraZaIspis", r.getNazivKonobaraZaIspis())
                .add("sifraKonobara", r.getSifraKonobara())
                .add("brojDuplikata", r.getBrojDuplikata())
                .add("stavke", r.getStavke())
                .toString();
    }
}
