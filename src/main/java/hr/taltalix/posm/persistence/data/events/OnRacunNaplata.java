package hr.taltalix.posm.persistence.data.events;

import com.google.common.base.Preconditions;

import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;

/**
 * Event koji nastaje kada se odabire vrsta placanja za racun, zapocinje naplata racuna.
 */
public class OnRacunNaplata extends AbstractEventDescriptor
{
	/**
	 * Vrsta placanja koja je odabrana od strane korisnika.
	 */
	private final VrstaPlacanja vrstaPlacanja;

	/**
	 * Privatni konstruktor.
	 * 
	 * @param vrstaPlacanja Vrsta placanja koja se loggira.
	 */
	private OnRacunNaplata(final VrstaPlacanja vrstaPlacanja)
	{
		this.vrstaPlacanja = Preconditions.checkNotNull(vrstaPlacanja);
	}

	/**
	 * Factory metoda.
	 * 
	 * @param vrstaPlacanja Vrsta placanja koja se loggira.
	 * @return Stvori dogadjaj.
	 */
	public static OnRacunNaplata createOnRacunNaplata(final VrstaPlacanja vrstaPlacanja)
	{
		return new OnRacunNaplata(vrstaPlacanja);
	}

	@Override
	public String getMessage()
	{
		return String.format("NAPLATA. Vrsta plaćanja je '%s'.", vrstaPlacanja);
	}

	@Override
	public String getSifra()
	{
		return RACUN_MODIFICATION;
	}
}
