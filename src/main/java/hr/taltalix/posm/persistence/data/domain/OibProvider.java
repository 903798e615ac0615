package hr.taltalix.posm.persistence.data.domain;

/**
 * Interface for entities that have an OIB and provide it to their clients.
 */
public interface OibProvider {

	/**
	 * This interface places no constraint on the format of the returned value.
	 */
	String getOib();
}
