/*
 * Contract for bill queries: by day, by waiter, after an ordinal, by duplicate count, and by
 * cancellation or fiscalization state. It also covers updates, payment-type and waiter lookups,
 * and grouping today's bills by waiter. ServiceModule binds it to DefaultRacunService as a single
 * shared instance.
 */
package hr.taltalix.posm.persistence.data.service;

import hr.taltalix.posm.persistence.data.domain.Konobar;
import hr.taltalix.posm.persistence.data.domain.Racun;
import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public interface RacunService {

    public List<Racun> findAll();

    public List<Racun> findAllForDatum(Calendar datum);

    public List<Racun> findAllForKonobar(Konobar konobar);

    public List<Racun> findAllForKonobarDatum(Konobar konobar, Calendar datum);

    /**
     * Takes one Calendar, not a range; the bound implementation returns only that day's bills for
     * the waiter, highest ordinal first.
     */
    public List<Racun> findAllForKonobarFromTo(Konobar konobar, Calendar datum);

    public List<Racun> findAllSaDuplikatom();

    public List<Racun> findAllAfterRbr(Integer redniBrojDokumenta);

    public List<Racun> findAllStornirani();

    public List<Racun> findAllNefiskalizirani();

    public List<Racun> findAllStornoNull();

    public void update(Racun racun);

    public List<VrstaPlacanja> findAllVrstaPlacanja();

    public VrstaPlacanja findVrstaPlacanjaBySifra(String sifra);

    public Racun findRacunById(Integer id);

    public Konobar findKonobarBySifra(String sifra);

    public Map<Konobar, List<Racun>> findAllRacuneSvihKonobaraZaDanas();

}
