package hr.taltalix.posm.persistence.data.events;

/**
 * Event koji nastaje kada je doslo do storno vracanja od strane korisnika.
 */
public class OnStorno extends AbstractEventDescriptor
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
