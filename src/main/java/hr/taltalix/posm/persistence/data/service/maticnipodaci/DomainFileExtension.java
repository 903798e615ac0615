package hr.taltalix.posm.persistence.data.service.maticnipodaci;

/**
 * Krovno sučelje za različite domene. 
 * 
 */
public interface DomainFileExtension {
	
	/**
	 * Naziv datoteke.
	 */
	public String getFileExtension();

	/**
	 * Verzija protokola sučelja.
	 * @return {@code String} verziju protokola
	 */
	public String getApiVersion();

}
