/*
 * Base for importers that fetch records by key through an injected RemoteMaticniPodaci and return
 * a list of serializable elements. The constructor resolves the concrete element type once per
 * instance, so each subclass must fix E with a concrete type argument.
 */
package hr.taltalix.posm.persistence.data.service.remotematicnipodaci;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

import net.jodah.typetools.TypeResolver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AbstractRemoteDataImporter<E extends Serializable> implements RemoteDataImporter<E> {

    public static final String API_VERSION = "4";

    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());
    /**
     * Every load call returns this same list instance, so all callers share it.
     */
    protected final List<E> dataList = Lists.newArrayList();
    private final RemoteMaticniPodaci remoteMaticniPodaci;
    private Class<E> clazz;

    public AbstractRemoteDataImporter(final RemoteMaticniPodaci remoteMaticniPodaci) {
        this.remoteMaticniPodaci = remoteMaticniPodaci;

        // Resolve the concrete element type of RemoteDataImporter for this subclass
        this.clazz = (Class<E>) TypeResolver.resolveRawArguments(RemoteDataImporter.class, getClass())[0];
    }

    @Override
    public List<E> load(final String key) {
        remoteMaticniPodaci.get(key);
        
        return dataList;
    }
    
}
