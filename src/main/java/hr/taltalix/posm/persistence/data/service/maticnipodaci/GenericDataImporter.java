package hr.taltalix.posm.persistence.data.service.maticnipodaci;

import java.util.List;

/**
 * @param <E>
 *            Data domain type
 */
public interface GenericDataImporter<E extends DomainFileExtension> {
	/**
	 * extension is the file name prefix; each type appends its own suffix.
	 */
	List<E> loadFile(String extension);
}
