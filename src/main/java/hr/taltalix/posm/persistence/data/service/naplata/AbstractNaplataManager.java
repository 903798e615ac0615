/*
 * Charges a bill in a fixed order. naplati first copies this manager's owner, waiter and payment
 * type onto the bill and runs the pre-validators. The subclass's naplatiRacun then does the actual
 * charging, and the post-validators run last. Subclasses build naplatiRacun from three helpers:
 * spremiRacun numbers, marks paid and stores the bill; zkiSpremiRacun does the same but also gets
 * a ZKI first; jirUpdateRacun requests a JIR and updates the stored bill. The setters must be
 * called before naplati, or the copied fields are still null.
 */
package hr.taltalix.posm.persistence.data.service.naplata;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Throwables;
import com.google.common.collect.Lists;

import hr.taltalix.posm.fiscal.FiscalHttpException;
import hr.taltalix.posm.fiscal.Fiskalizacija;
import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;
import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;
import hr.taltalix.posm.persistence.data.service.NaplataService;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractNaplataManager implements NaplataManager {

    /**
     * Used only to create the ZKI and the JIR.
     */
    protected final Fiskalizacija fiskalizacija;
    protected NaplataService naplataService;

    /**
     * Named from the runtime class's toString, so log lines carry the concrete manager's class.
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

    /**
     * These three fields are null until their setters run, and every later bill receives them
     * through postaviObaveznePodatke.
     */
    protected Konobar konobar;
    protected Vlasnik vlasnik;
    protected VrstaPlacanja vrstaPlacanja;
    /**
     * Empty lists let every bill through, because validate returns true when it has no predicates
     * to run.
     */
    protected List<Predicate<Racun>> racunPreValidatori = Lists.newArrayList();
    protected List<Predicate<Racun>> racunPostValidatori = Lists.newArrayList();
    /**
     * One flag for the whole manager, not one per bill: each helper that marks a bill paid sets it
     * to TRUE, and nothing in this class sets it back.
     */
    protected Boolean isRacunNaplacen = Boolean.FALSE;

    /**
     * Both dependencies are required; a null argument throws NullPointerException while the
     * manager is being built.
     */
    @Inject
    public AbstractNaplataManager(final Fiskalizacija aFiskalizacija,
                                  final NaplataService aNaplataService) {
        this.fiskalizacija = Preconditions.checkNotNull(aFiskalizacija);
        this.naplataService = Preconditions.checkNotNull(aNaplataService, "NaplataService je NULL.");
    }

    /**
     * The list is stored by reference, so later changes to the caller's list change validation.
     */
    protected void setRacunPreValidatori(final List<Predicate<Racun>> aRacunPreValidatori) {
        this.racunPreValidatori = Preconditions.checkNotNull(aRacunPreValidatori);
    }

    public void setRacunPostValidatori(final List<Predicate<Racun>> aRacunPostValidatori) {
        this.racunPostValidatori = Preconditions.checkNotNull(aRacunPostValidatori);
    }

    @Override
    public void setKonobar(final Konobar aKonobar) {
        this.konobar = Preconditions.checkNotNull(aKonobar);
    }

    @Override
    public void setVlasnik(final Vlasnik aVlasnik) {
        this.vlasnik = Preconditions.checkNotNull(aVlasnik);
    }

    @Override
    public void setVrstaPlacanja(final VrstaPlacanja aVrstaPlacanja) {
        this.vrstaPlacanja = Preconditions.checkNotNull(aVrstaPlacanja);
    }

    @Override
    public final void naplati(final Racun aRacun) {

        this.preNaplataValidation(aRacun);

        this.naplatiRacun(aRacun);

        this.postNaplataValidation(aRacun);

    }

    protected abstract void naplatiRacun(final Racun aRacun);

    /**
     * Stops at the first predicate that fails. Example: with a non-empty-items check and a
     * not-paid check, an already paid bill passes the first check, fails the second, and validate
     * returns false.
     */
    private boolean validate(final Racun aRacun, final List<Predicate<Racun>> aValidatori) {
        for (Predicate<Racun> validator : aValidatori) {
            if (!validator.apply(aRacun)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The data is copied before the checks, so predicates that read waiter, owner and payment
     * fields from the bill see this manager's values.
     */
    private void preNaplataValidation(final Racun aRacun) {
        aRacun.postaviObaveznePodatke(this.vlasnik, this.konobar, this.vrstaPlacanja);
        if (!this.validate(aRacun, this.racunPreValidatori)) {
            throw new RacunValidacijaException("Račun nije prošao validaciju prije naplate.");
        }
    }

    private void postNaplataValidation(final Racun aRacun) {
        if (!this.validate(aRacun, this.racunPostValidatori)) {
            throw new RacunValidacijaException("Račun nije prošao validaciju nakon naplate.");
        }
    }

    /**
     * Steps in order: take a new sequence number, copy the mandatory data, mark the bill paid,
     * then store it. Because the paid flag is set before the insert, a failed save still leaves
     * the flag TRUE. The SQLException becomes an IllegalStateException that carries only the
     * original message.
     */
    protected void spremiRacun(final Racun aRacun) {

        Preconditions.checkNotNull(aRacun, "Račun je NULL.");

        logger.info("SPREMI RAČUN.");

        logger.info("RBR računa je " + aRacun.getRedniBrojRacuna());
        this.naplataService.izracunajRedniBroj(aRacun);
        logger.info("RBR novog računa je " + aRacun.getRedniBrojRacuna());

        aRacun.postaviObaveznePodatke(this.vlasnik, this.konobar, this.vrstaPlacanja);

        aRacun.postaviNaplacen();
        this.isRacunNaplacen = Boolean.TRUE;
        try {
            logger.info("Spremam račun RBR " + aRacun.getRedniBrojRacuna() + ".");
            this.naplataService.spremiRacunIStavke(aRacun);
        } catch (SQLException aCause) {
            throw new IllegalStateException("Greška sa spremanjem računa i stavaka. " + aCause.getLocalizedMessage());
        }
    }

    /**
     * The ZKI is computed after numbering and stamping, so createZKImedjurezultat and
     * getOibVlasnika read the bill's updated state. A null ZKI throws before the bill is marked
     * paid or saved.
     */
    protected void zkiSpremiRacun(final Racun aRacun) {

        Preconditions.checkNotNull(aRacun, "Račun je NULL.");

        logger.info("SPREMI ZKI RAČUN.");

        logger.info("RBR računa je " + aRacun.getRedniBrojRacuna());
        this.naplataService.izracunajRedniBroj(aRacun);
        logger.info("RBR novog računa je " + aRacun.getRedniBrojRacuna());

        aRacun.postaviObaveznePodatke(this.vlasnik, this.konobar, this.vrstaPlacanja);
        String zki = Preconditions.checkNotNull(this.fiskalizacija
                .createZki(aRacun.createZKImedjurezultat(), aRacun.getOibVlasnika()), "ZKI je NULL.");
        aRacun.postaviZastitniKod(zki);
        logger.info("ZKI je '" + zki + "'.");

        aRacun.postaviNaplacen();
        this.isRacunNaplacen = Boolean.TRUE;
        try {
            logger.info("Spremam račun RBR " + aRacun.getRedniBrojRacuna() + ".");
            this.naplataService.spremiRacunIStavke(aRacun);
        } catch (SQLException aCause) {
            throw new IllegalStateException("Greška sa spremanjem računa i stavaka. " + aCause.getLocalizedMessage());
        }
    }

    /**
     * If the fiscal service fails with FiscalHttpException, the bill keeps no JIR and is not
     * marked fiscalized, but it is still updated in the database. Any other error, including a
     * null OIB or a null JIR, is rethrown unchecked and no update runs.
     */
    protected void jirUpdateRacun(final Racun aRacun) {

        Preconditions.checkNotNull(aRacun, "Račun je NULL.");

        logger.info("SPREMI JIR RAČUN.");

        try {
            String oib = Preconditions.checkNotNull(aRacun.getOibVlasnika());
            // The bill's text form is the XML sent for the JIR, so its content depends on the
            // ToStringStrategy the subclass set beforehand.
            String xmlRacun = Preconditions.checkNotNull(aRacun.toString());
            String jir = Preconditions.checkNotNull(this.fiskalizacija.createJir(xmlRacun, oib), "JIR je NULL.");
            aRacun.postaviJIR(jir);
            logger.info("JIR je '" + jir + "'.");
            // The bill is marked fiscalized and paid only once a JIR has been received.
            aRacun.postaviFiskaliziran();
            aRacun.postaviNaplacen();
            this.isRacunNaplacen = Boolean.TRUE;
        } catch (FiscalHttpException aCause) {
            // fiscal service errors are ignored; the racun is still updated below
        } catch (Exception aCause) {
            aCause.printStackTrace();
            throw Throwables.propagate(aCause);
        }

        // This update runs whether or not a JIR was obtained.
        try {
            logger.info("Update račun RBR " + aRacun.getRedniBrojRacuna() + ".");
            naplataService.updateRacunIStavke(aRacun);
        } catch (SQLException aCause) {
            throw new IllegalStateException("Greška sa spremanjem računa i stavaka. " + aCause.getLocalizedMessage());
        }
    }

    @Override
    public Boolean getRacunNaplacen() {
        return this.isRacunNaplacen;
    }
}
