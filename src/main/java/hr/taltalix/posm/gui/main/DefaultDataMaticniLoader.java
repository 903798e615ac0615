/*
 * Loads all master data for one cash register code by running five importers in a fixed order:
 * owner, waiters, payment types, assortment, then registers. The single-argument method returns
 * true when all five finish. Any failure except an API version mismatch is logged and turned into
 * false, while a MishApiVersionException is thrown on to the caller.
 */
package hr.taltalix.posm.gui.main;

import android.app.ProgressDialog;
import android.content.Context;

import hr.taltalix.posm.persistence.data.domain.Asortiman;
import hr.taltalix.posm.persistence.data.domain.Kasa;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;
import hr.taltalix.posm.persistence.data.service.maticnipodaci.MishApiVersionException;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultDataMaticniLoader implements DataMaticniLoader {

    protected final Logger logger = LoggerFactory.getLogger(this.getClass().toString());

    private final DataImporter<Vlasnik> vlasnikDataImporter;
    private final DataImporter<Konobar> konobarDataImporter;
    private final DataImporter<Asortiman> asortimanDataImporter;
    private final DataImporter<VrstaPlacanja> vrstaPlacanjaDataImporter;
    private final DataImporter<Kasa> kasaDataImporter;

    @Inject
    public DefaultDataMaticniLoader(final DataImporter<Vlasnik> vlasnikDataImporter,
                                    final DataImporter<Konobar> konobarDataImporter,
                                    final DataImporter<Asortiman> asortimanDataImporter,
                                    final DataImporter<VrstaPlacanja> vrstaPlacanjaDataImporter,
                                    final DataImporter<Kasa> kasaDataImporter) {
        this.vlasnikDataImporter = vlasnikDataImporter;
        this.konobarDataImporter = konobarDataImporter;
        this.asortimanDataImporter = asortimanDataImporter;
        this.vrstaPlacanjaDataImporter = vrstaPlacanjaDataImporter;
        this.kasaDataImporter = kasaDataImporter;
    }

    /**
     * Učitava sve matične podatke za zadanu šifru kase.
     *
     * @param sifraKase sifra kase
     */
    @Override
    public boolean eraseInsertAllData(String sifraKase) {
        // Nothing is undone on failure: if the assortment import throws, owner, waiter and
        // payment-type data stay imported and the register import never runs.
        try {
            vlasnikDataImporter.loadData(sifraKase);
            konobarDataImporter.loadData(sifraKase);
            vrstaPlacanjaDataImporter.loadData(sifraKase);
            asortimanDataImporter.loadData(sifraKase);
            kasaDataImporter.loadData(sifraKase);
            return true;
        } catch (MishApiVersionException mce) {
            throw mce;
        } catch (Exception e) {
            // Only the message is logged, so the stack trace of the failure is not recorded.
            logger.error(e.getMessage());
            return false;
        }
    }

    @Override
    public void eraseInsertAllData(String sifraKase, ProgressDialog progressDialog, Context context){

    }
}
