package hr.taltalix.posm.gui.util;

import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The printing operations: a receipt, its duplicate, and three reports. DefaultPrinterService
 * returns from print and printDuplikat before the printer output happens, and prints the reports
 * before returning.
 */
public interface PrinterService {

    void print(Racun racun, final Konobar konobar, final Vlasnik vlasnik);

    void printDuplikat(final Racun racun, final Konobar konobar, final Vlasnik vlasnik);

    /**
     * Receipts up to doDatuma, for one konobar.
     */
    void printBlagajnickiIzvjestaj(Date doDatuma, List<Racun> racuni, final Konobar konobar,
                                   final Vlasnik vlasnik);

    /**
     * The key is the konobar, and the value is that konobar's receipts.
     */
    void printZbirniBlagajnickiIzvjestaj(Map<Konobar, List<Racun>> racuni, Vlasnik vlasnik);

    void printArtikliIzvjestaj(List<Racun> racuni, Vlasnik vlasnik);

}
