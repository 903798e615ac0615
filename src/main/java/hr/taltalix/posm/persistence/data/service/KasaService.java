/*
 * Service contract that reports whether an owner record exists, returns that owner, and lists
 * every stored logging event.
 */
package hr.taltalix.posm.persistence.data.service;

import hr.taltalix.posm.persistence.data.domain.LoggingEvent;
import hr.taltalix.posm.persistence.data.domain.Vlasnik;

import java.util.List;

public interface KasaService {

    Boolean isPostojiVlasnik();

    Vlasnik getVlasnik();

    List<LoggingEvent> getSviLogovi();

}
