/*
 * Returns a new empty list for any key and ignores the key; @Singleton makes one instance serve
 * every injection.
 */
package hr.taltalix.posm.persistence.data.service.remotematicnipodaci;

import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Singleton;

@Singleton
public class DefaultRemoteMaticniPodaci implements RemoteMaticniPodaci {

    @Override
    public List get(String key) {
        return Lists.newArrayList();
    }

}
