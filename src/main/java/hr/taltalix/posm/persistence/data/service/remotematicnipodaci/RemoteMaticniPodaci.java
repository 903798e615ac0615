/*
 * Contract for fetching a list of serializable records for a string key.
 */
package hr.taltalix.posm.persistence.data.service.remotematicnipodaci;

import java.io.Serializable;
import java.util.List;

public interface RemoteMaticniPodaci<E extends Serializable> {

    List<E> get(String key);

}
