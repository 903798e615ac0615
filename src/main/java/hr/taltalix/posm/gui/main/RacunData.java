/*
 * Immutable snapshot of one Racun as strings and numbers plus its StavkaData lines, built by
 * RacunDataFactory and uploaded by RetrofitDataExporter. Every field is final and set once in the
 * constructor; the stavke list is stored as passed, not copied.
 */
package hr.taltalix.posm.gui.main;

import java.util.List;

public class RacunData {

    private final String rbr;
    private final String datum;
    /**
     * vrijeme holds the time of day as four digits in HHmm form, so a bill at 14:05 gives "1405";
     * datum carries the date with its time always written as T00:00.
     */
    private final String vrijeme;
    /**
     * kon_sifra and vpla_sifra are copied unchanged from Racun.getSifraKonobara and
     * getSifraVrstePlacanja.
     */
    private final String kon_sifra;
    private final String vpla_sifra;
    private final String zastitni_kod;
    private final String jir;
    /**
     * rbr_storno and godina_storno are null when the source Racun held -1 for them;
     * RacunDataFactory does that replacement.
     */
    private final Long rbr_storno;
    private final Integer godina_storno;
    private final List<StavkaData> stavke;

    public RacunData(String rbr,
                     String datum,
                     String vrijeme,
                     String kon_sifra,
                     String vpla_sifra,
                     String zastitni_kod,
                     String jir,
                     Long rbr_storno,
                     Integer godina_storno,
                     List<StavkaData> stavke) {
        this.rbr = rbr;
        this.datum = datum;
        this.vrijeme = vrijeme;
        this.kon_sifra = kon_sifra;
        this.vpla_sifra = vpla_sifra;
        this.zastitni_kod = zastitni_kod;
        this.jir = jir;
        this.rbr_storno = rbr_storno;
        this.godina_storno = godina_storno;
        this.stavke = stavke;
    }

    public String getRbr() {
        return rbr;
    }

    public String getDatum() {
        return datum;
    }

    public String getVrijeme() {
        return vrijeme;
    }

    public String getKon_sifra() {
        return kon_sifra;
    }

    public String getVpla_sifra() {
        return vpla_sifra;
    }

    public String getZastitni_kod() {
        return zastitni_kod;
    }

    public String getJir() {
        return jir;
    }

    public Long getRbr_storno() {
        return rbr_storno;
    }

    public List<StavkaData> getStavke() {
        return stavke;
    }

    /**
     * Writes one field per line and leaves out stavke; RacunDataFactory prints this text for every
     * record it creates.
     */
    @Override
    public String toString() {
        return  "{" +
                "rbr: " + rbr + "\n" +
                "datum=: " + datum + "\n" +
                "vrijeme: " + vrijeme + "\n" +
                "kon_sifra: " + kon_sifra + "\n" +
                "vpla_sifra: " + vpla_sifra + "\n" +
                "zastitni_kod: " + zastitni_kod + "\n" +
                "jir: " + jir + "\n" +
                "rbr_storno: " + rbr_storno + "\n" +
                "godina_storno: " + godina_storno +
                "}";
    }
}
