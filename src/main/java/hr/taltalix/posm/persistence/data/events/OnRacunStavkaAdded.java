package hr.taltalix.posm.persistence.data.events;

import com.google.common.base.Preconditions;

import hr.taltalix.posm.persistence.data.domain.Stavka;

/**
 * Event nastaje kada je odabrana stavka dodana u racun.
 */
public class OnRacunStavkaAdded extends AbstractEventDescriptor
{
	/**
	 * Stavka koja se dodaje u racun i koja se loggira u event loggeru.
	 */
	private final Stavka stavka;

	/**
	 * Privatni konstruktor.
	 * 
	 * @param stavka Stavka koja se loggira.
	 */
	private OnRacunStavkaAdded(final Stavka stavka)
	{
		this.stavka = Preconditions.checkNotNull(stavka);
	}

	/**
	 * Factory metoda.
	 * 
	 * @param stavka Stavka koja se loggira.
	 * @return Stvori dogadjaj.
	 */
	public static OnRacunStavkaAdded createOnRacunStavkaAdded(final Stavka stavka)
	{
		return new OnRacunStavkaAdded(stavka);
	}

	@Override
	public String getMessage()
	{
		return String.format("STAVKA DODANA. Dodana stavka je '%s'.", stavka);
	}

	@Override
	public String getSifra()
	{
		return RACUN_MODIFICATION;
	}
}
