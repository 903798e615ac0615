package hr.taltalix.posm.persistence.data.events;

import hr.taltalix.posm.persistence.data.domain.LoggingEvent;

public interface EventDescriptor
{
	/**
	 * Sifra za modifikaciju konobara.
	 */
	static final String USER_MODIFICATION = "SIFRA_USER_MODIFICATION";

	/**
	 * Sifra za modifikaciju stavki na racunu.
	 */
	static final String RACUN_MODIFICATION = "SIFRA_RACUN_MODIFICATION";

	/**
	 * Sifra koja predstavlja identifikatora dogaðaja komponentama sustava.
	 *
	 * @return Sifra dogaðaja.
	 */
	String getSifra();

	/**
	 * Poruka dogaðaja.
	 *
	 * @return Poruka dogaðaja.
	 */
	String getMessage();

	/**
	 * Kreira objekt za perzistenciju poruke dogadjaja u tablicu logiranja.
	 * 
	 * @return Objekt poruke.
	 */
	LoggingEvent createLoggingEvent();
}
