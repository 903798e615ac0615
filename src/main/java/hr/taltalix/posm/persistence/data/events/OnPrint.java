package hr.taltalix.posm.persistence.data.events;

/**
 * Event koji nastaje kada se odštampa trenutno popunjen račun do sada sa stavkama.
 */
public class OnPrint extends AbstractEventDescriptor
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
