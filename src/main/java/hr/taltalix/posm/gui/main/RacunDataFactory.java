/*
 * Converts Racun domain objects into RacunData and StavkaData transfer objects for export.
 * createRacuniData is the only public entry; it runs createRacunData on each Racun, which formats
 * the date twice, once as day and once as time of day, turns -1 storno markers into null and
 * builds the line items through createStavkeData.
 */
package hr.taltalix.posm.gui.main;

import com.google.common.collect.Lists;

import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Stavka;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RacunDataFactory {

    private final Logger logger = LoggerFactory.getLogger(getClass().toString());

    /**
     * Returns a new instance on each call; the class keeps no state besides its logger, so any
     * instance does the same work.
     */
    public static RacunDataFactory getInstance() {
        return new RacunDataFactory();
    }

    /**
     * One RacunData per Racun, in input order; an empty list gives an empty result.
     */
    public List<RacunData> createRacuniData(List<Racun> racuni) {
        List<RacunData> racuniData = Lists.newArrayList();
        for (Racun racun : racuni) {
            RacunData racunData = createRacunData(racun);
            System.out.println(racunData.toString());
            racuniData.add(racunData);
        }
        return racuniData;
    }

    private RacunData createRacunData(Racun racun) {
        String rbr = String.valueOf(racun.getRedniBrojRacuna());
        String formatiraniDatum = getFormatiraniDatum(racun.getDatumRacuna());
        String vrijeme = pretvoriUVrijeme(racun.getDatumRacuna());
        String sifraKonobara = racun.getSifraKonobara();
        String sifraVrstePlacanja = racun.getSifraVrstePlacanja();
        String zastitniKod = racun.getZastitniKod();
        String jir = racun.getJir();
        Long stornoRbrRacunaToSerialize = getStornoRbrRacunaToSerialize(racun.getStornoRedniBrojRacuna());
        Integer stornoRacunGodinaToSerialize = getStornoRacunGodinaToSerialize(racun.getStornoRacunGodina());
        List<StavkaData> list = createStavkeData(racun);

        return new RacunData(rbr, formatiraniDatum, vrijeme, sifraKonobara, sifraVrstePlacanja, zastitniKod, jir, stornoRbrRacunaToSerialize,
                stornoRacunGodinaToSerialize, list);
    }

    /**
     * -1 marks a missing storno reference and becomes null, while any other number passes through,
     * e.g. 57 stays 57. value.equals throws NullPointerException on a null value, so Racun must
     * supply -1 rather than null; the Integer variant below follows the same rule.
     */
    private Long getStornoRbrRacunaToSerialize(Long value) {
        return value.equals(-1L) ? null : value;
    }

    private Integer getStornoRacunGodinaToSerialize(Integer value) {
        return value.equals(-1) ? null : value;
    }

    /**
     * One StavkaData per Stavka, in domain order; each money field is unwrapped with getAmount, so
     * a null wrapper throws NullPointerException.
     */
    private List<StavkaData> createStavkeData(Racun racun) {
        List<StavkaData> stavkaDataList = Lists.newArrayList();
        for (Stavka stavka : racun.getStavke()) {

            String sifra = stavka.getProizvodSifra();

                BigDecimal pc = stavka.getPc().getAmount();
                Integer kolicina = stavka.getKolicina();
                BigDecimal stopaPdv = stavka.getStopaPdv().getAmount();
                BigDecimal stopaPpot = stavka.getStopaPpot().getAmount();
                BigDecimal iznosPdv = stavka.getIznosPdv().getAmount();
                BigDecimal iznosPpot = stavka.getIznosPpot().getAmount();
                BigDecimal iznos = stavka.getIznos().getAmount();
            StavkaData stavkaData = new StavkaData(sifra, pc, kolicina, stopaPdv, stopaPpot, iznosPdv, iznosPpot, iznos);
            stavkaDataList.add(stavkaData);
        }
        return stavkaDataList;
    }

    private String getFormatiraniDatum(Date datum) {
        // The quoted 'T00:00' is literal text, so the date keeps year, month and day while the
        // time is always written as midnight; the real time comes from pretvoriUVrijeme. A new
        // SimpleDateFormat per call means no instance of that non-thread-safe class is shared, and
        // both formats use the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd'T'00:00").format(datum);
    }

    private String pretvoriUVrijeme(Date datumRacunaDomain) {
        return new SimpleDateFormat("HHmm").format(datumRacunaDomain);
    }
}
