package hr.taltalix.posm.persistence.data.events;

import com.google.common.base.Preconditions;

import hr.taltalix.posm.persistence.data.domain.Racun;

/**
 * Event kada je promijenjen racun.
 */
public class OnRacunChanged extends AbstractEventDescriptor
{
	/**
	 * Racun koji se logira.
	 */
	private final Racun racun;

	/**
	 * Privatni konstruktor.
	 * 
	 * @param racun Racun koji se loggira.
	 */
	private OnRacunChanged(final Racun racun)
	{
		this.racun = Preconditions.checkNotNull(racun);
	}

	/**
	 * Factory metoda.
	 * 
	 * @param racun Racun koji se loggira.
	 * @return Stvori dogadjaj.
	 */
	public static OnRacunChanged createOnRacunChanged(final Racun racun)
	{
		return new OnRacunChanged(racun);
	}

	/**
	 * @return Racun koji je promijenjen.
	 */
	public Racun getRacun()
	{
		return racun;
	}

	@Override
	public String getMessage()
	{
		return String.format("Račun %s je promijenjen.", racun);
	}

	@Override
	public String getSifra()
	{
		return RACUN_MODIFICATION;
	}
}
