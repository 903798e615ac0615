/*
 * Checks a receipt XML and an OIB, gets the server's Response from the injected
 * FiskalizacijaFactory, and turns that Response into a JIR string or an unchecked exception. ZKI
 * creation goes straight to ZkiFactory. Both collaborators are fixed at construction and must be
 * non-null, and no other state is kept.
 */
package hr.taltalix.posm.fiscal;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;
import static com.google.common.base.Throwables.propagate;

import hr.taltalix.posm.fiscal.zki.ZkiFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class FinaFiskalizacija implements Fiskalizacija {

    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());
    private final ZkiFactory zkiFactory;
    private final FiskalizacijaFactory fiskalizacijaFactory;

    @Inject
    public FinaFiskalizacija(ZkiFactory zkiFactory,
                             FiskalizacijaFactory fiskalizacijaFactory) {
        this.zkiFactory = checkNotNull(zkiFactory, "ZKIFactory je NULL.");
        this.fiskalizacijaFactory = checkNotNull(fiskalizacijaFactory, "FiskalFactory je NULL.");
    }

    @Override
    public String createJir(String xmlRacun, String oib) {

        checkNotNull(xmlRacun, "Račun je NULL.");
        checkNotNull(oib, "OIB je NULL.");
        // This runs outside the try block. A wrong-length OIB, for example 10 characters, fails
        // here as IllegalStateException before anything is logged or sent.
        checkState(oib.length() == 11, "OIB je nepravilne dužine.");

        logger.info("Fiskalizacija račun slijedi.");
        logger.info(xmlRacun);

        try {
            final Response response = fiskalizacijaFactory.createJir(xmlRacun, oib);
            if (response.hasError()) {
                final String greske = response.getGreske();
                throw new IllegalArgumentException("Fiskalni server vratio grešku. " + greske);
            }
            final String jir = response.getJir();
            // A reply with no tns:Jir element gives an empty string and fails this check. This
            // IllegalStateException and the server-error IllegalArgumentException above are both
            // caught below.
            checkState(jir.length() == 36, "JIR je napravilne dužine.");
            return jir;
        } catch (Exception e) {
            e.printStackTrace();
            // propagate rethrows runtime exceptions unchanged and wraps checked ones from the
            // factory in RuntimeException, so callers only ever see unchecked exceptions.
            throw propagate(e);
        }
    }

    @Override
    public String createZki(byte[] signatura, String oib) {
        checkNotNull(signatura, "Medjurezultat je NULL.");
        checkNotNull(oib, "OIB je NULL.");

        // The arguments are passed to ZkiFactory in the order oib, then signature.
        return zkiFactory.createZki(oib, signatura);
    }
}
