package hr.taltalix.posm.persistence.data.service.maticnipodaci;

/**
 * Baca se kada je korištena verzija protokola. u MISH-u na inicijalizaciji
 * parsiranja csv fileova nije ista očekivanoj.
 * 
 */
public class MishApiVersionException extends RuntimeException {

	/**
	 * The argument holds the whole comparison text, both versions included.
	 */
	public MishApiVersionException(String apiVersion) {
		super("Neispravna verzija protokola. " + apiVersion);
	}
}
