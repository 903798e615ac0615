package hr.taltalix.posm.persistence.data.events;

import com.google.common.base.Preconditions;

import hr.taltalix.posm.persistence.data.domain.Konobar;

/**
 * Event kojeg emitira sustav kada se korisnik odjavi u aplikaciju.
 */
public class OnKonobarLogout extends AbstractEventDescriptor
{
	/**
	 * Objekt konobara koji se logira.
	 */
	private final Konobar konobar;

	/**
	 * Privatni konstruktor.
	 * 
	 * @param konobar Konobar koji se loggira.
	 */
	private OnKonobarLogout(final Konobar konobar)
	{
		this.konobar = Preconditions.checkNotNull(konobar);
	}

	/**
	 * Factory metoda.
	 * 
	 * @param konobar Konobar koji se loggira.
	 * @return Stvori dogadjaj.
	 */
	public static OnKonobarLogout createOnKonobarLogout(final Konobar konobar)
	{
		return new OnKonobarLogout(konobar);
	}

	@Override
	public String getMessage()
	{
		return String.format("LOGOUT. Konobar je '%s'.", konobar);
	}

	@Override
	public String getSifra()
	{
		return USER_MODIFICATION;
	}
}
