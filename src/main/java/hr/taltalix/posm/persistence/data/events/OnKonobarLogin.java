package hr.taltalix.posm.persistence.data.events;

import com.google.common.base.Preconditions;

import hr.taltalix.posm.persistence.data.domain.Konobar;

/**
 * Event koji nastaje kada se konobar prijavi u aplikaciju.
 */
public class OnKonobarLogin extends AbstractEventDescriptor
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
	private OnKonobarLogin(final Konobar konobar)
	{
		this.konobar = Preconditions.checkNotNull(konobar);
	}

	/**
	 * Factory metoda.
	 * 
	 * @param konobar Konobar koji se loggira.
	 * @return Stvori dogadjaj.
	 */
	public static OnKonobarLogin createOnKonobarLogin(final Konobar konobar)
	{
		return new OnKonobarLogin(konobar);
	}

	@Override
	public String getMessage()
	{
		return String.format("LOGIN. Konobar je '%s'.", konobar);
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null || getClass() != obj.getClass())
		{
			return false;
		}

		final OnKonobarLogin that = (OnKonobarLogin) obj;

		return konobar.equals(that.konobar);

	}

	@Override
	public int hashCode()
	{
		return konobar.hashCode();
	}

	@Override
	public String getSifra()
	{
		return USER_MODIFICATION;
	}
}
