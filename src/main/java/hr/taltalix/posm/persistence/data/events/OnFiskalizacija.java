package hr.taltalix.posm.persistence.data.events;

/**
 * Event koji se emitira kada je korisnik poslao racun za odredenu uplatu na fiskalizaciju.
 */
public class OnFiskalizacija extends AbstractEventDescriptor
{
	@Override
	public String getMessage()
	{
		return null;
	}

	@Override
	public String getSifra()
	{
		return null;
	}
}
