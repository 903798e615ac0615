package hr.taltalix.posm.persistence.data.domain.mock;

import com.google.common.collect.Lists;

import hr.taltalix.posm.persistence.data.domain.VrstaPlacanja;

import java.util.List;

public class VrstaPlacanjaDataTest
{
	/**
	 * Kreira podatke o opisima placanja za testne svrhe.
	 * 
	 * @return Lista s opisima placanja.
	 */
	public static List<VrstaPlacanja> createOpisePlacanja()
	{
		final List<VrstaPlacanja> listaOpisa = Lists.newArrayList();
		listaOpisa.add(getGotovina());
		listaOpisa.add(getKartica());

		return listaOpisa;
	}

	/**
	 * @return Vrsta placanja karticom.
	 */
	public static VrstaPlacanja getKartica()
	{
		return VrstaPlacanja.createVrstaPlacanja(
			"85",
			"Kartica",
			"K",
			"K",
			false,
			"-1",
			"7.52758600");
	}

	/**
	 * @return Vrsta placanja gotovinom.
	 */
	public static VrstaPlacanja getGotovina()
	{
		return VrstaPlacanja.createVrstaPlacanja(
			"85",
			"Gotovina",
			"G",
			"G",
			true,
			"75000",
			"7.52758600");
	}
}
