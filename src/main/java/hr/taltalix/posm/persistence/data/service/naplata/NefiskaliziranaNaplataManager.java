/*
 * Charges a bill without fiscalization. After the base class's pre-validation, the bill is only
 * numbered, marked paid and saved through spremiRacun, with no ZKI or JIR requested. As a
 * singleton, one instance's settings serve every injection.
 */
package hr.taltalix.posm.persistence.data.service.naplata;

import com.google.common.base.Preconditions;

import hr.taltalix.posm.fiscal.Fiskalizacija;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.service.NaplataService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NefiskaliziranaNaplataManager extends AbstractNaplataManager {

    @Inject
    public NefiskaliziranaNaplataManager(Fiskalizacija aFiskalizacija, NaplataService aNaplataService) {
        super(aFiskalizacija, aNaplataService);
    }

    @Override
    public void naplatiRacun(final Racun aRacun) {

        Preconditions.checkNotNull(aRacun, "Račun je NULL.");
        spremiRacun(aRacun);
    }

}
