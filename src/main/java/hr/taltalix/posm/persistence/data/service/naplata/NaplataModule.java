/*
 * Guice configuration for charging: one shared print spooler and three payment managers. Each
 * manager is bound to NaplataManager under its own binding annotation, so an injection point
 * chooses non-fiscal, fiscal or refiscal charging. All four are eager singletons, created when the
 * injector starts rather than on first use.
 */
package hr.taltalix.posm.persistence.data.service.naplata;

import com.google.common.base.Predicate;
import com.google.common.collect.Lists;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import hr.taltalix.posm.persistence.data.domain.Racun;

import java.util.List;

import javax.inject.Singleton;

public class NaplataModule extends AbstractModule {

    @Override
    protected void configure() {

        bind(PrintSpooler.class).asEagerSingleton();

        bind(NaplataManager.class)
                .annotatedWith(NefiskaliziranaNaplata.class)
                .to(NefiskaliziranaNaplataManager.class)
                .asEagerSingleton();

        bind(NaplataManager.class)
                .annotatedWith(FiskaliziranaNaplata.class)
                .to(FiskaliziranaNaplataManager.class)
                .asEagerSingleton();

        bind(NaplataManager.class)
                .annotatedWith(RefiskaliziranaNaplata.class)
                .to(RefiskaliziranaNaplataManager.class)
                .asEagerSingleton();
    }

    /**
     * Provided once per injector, so every holder shares the same list. Order matters because
     * validate stops at the first false result, so a bill with no items fails before the paid
     * check is reached.
     */
    @Provides
    @Singleton
    private List<Predicate<Racun>> providePreNaplataPredicates() {
        List<Predicate<Racun>> validatori = Lists.newArrayList();
        validatori.add(ValidatorUtils.createRacunStavkeSizeValidator());
        validatori.add(ValidatorUtils.createRacunNenaplacenValidator());
        validatori.add(ValidatorUtils.createRacunVrstaPlacanjaValidator());
        validatori.add(ValidatorUtils.createRacunKonobarValidator());
        validatori.add(ValidatorUtils.createRacunVlasnikValidator());
        return validatori;
    }
}
