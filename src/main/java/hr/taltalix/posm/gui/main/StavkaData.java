/*
 * Immutable line item of a RacunData, built by RacunDataFactory.createStavkeData from one Stavka
 * with each amount already unwrapped to BigDecimal. Fields are set once in the constructor and
 * only read through getters.
 */
package hr.taltalix.posm.gui.main;

import java.math.BigDecimal;

public class StavkaData {

    private final String pro_sifra;
    /**
     * cijena receives Stavka.getPc().getAmount(), so its name differs from the domain getter it
     * comes from.
     */
    private final BigDecimal cijena;
    /**
     * kolicina is an Integer, so only whole quantities can be carried.
     */
    private final Integer kolicina;
    private final BigDecimal stopa_pdv;
    private final BigDecimal stopa_ppot;
    private final BigDecimal iznos_pdv;
    private final BigDecimal iznos_ppot;
    private final BigDecimal iznos;

    public StavkaData(String pro_sifra,
                      BigDecimal cijena,
                      Integer kolicina,
                      BigDecimal stopa_pdv,
                      BigDecimal stopa_ppot,
                      BigDecimal iznos_pdv,
                      BigDecimal iznos_ppot,
                      BigDecimal iznos) {
        this.pro_sifra = pro_sifra;
        this.cijena = cijena;
        this.kolicina = kolicina;
        this.stopa_pdv = stopa_pdv;
        this.stopa_ppot = stopa_ppot;
        this.iznos_pdv = iznos_pdv;
        this.iznos_ppot = iznos_ppot;
        this.iznos = iznos;
    }

    public String getPro_sifra() {
        return pro_sifra;
    }

    public BigDecimal getCijena() {
        return cijena;
    }

    public Integer getKolicina() {
        return kolicina;
    }

    public BigDecimal getStopa_pdv() {
        return stopa_pdv;
    }

    public BigDecimal getStopa_ppot() {
        return stopa_ppot;
    }

    public BigDecimal getIznos_pdv() {
        return iznos_pdv;
    }

    public BigDecimal getIznos_ppot() {
        return iznos_ppot;
    }

    public BigDecimal getIznos() {
        return iznos;
    }
}
