package hr.taltalix.posm.persistence.data.events;

/**
 * Event koji nastaje kada se iz aplikacije izvoze podatci.
 */
public class OnIzvozPodataka extends AbstractEventDescriptor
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
