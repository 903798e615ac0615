/*
 * Contract for loading a list of serializable records selected by a string key.
 */
package hr.taltalix.posm.persistence.data.service.remotematicnipodaci;

import java.io.Serializable;
import java.util.List;

public interface RemoteDataImporter<E extends Serializable> {

    List<E> load(String key);
}
