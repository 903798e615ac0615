package hr.taltalix.posm.persistence.data.events;

/**
 * Event koji nastaje kada se iz aplikacije izvoze svi podatci.
 */
public class OnIzvozSvihPodataka extends AbstractEventDescriptor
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
