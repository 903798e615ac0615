package hr.taltalix.posm.persistence.data.domain.mock;

import com.google.common.collect.Lists;

import hr.taltalix.posm.persistence.data.domain.Vlasnik;

import java.util.List;

public class VlasnikDataTest
{
	/**
	 * Factory metoda koja kreira podatke o vlasniku.
	 * 
	 * @return Kreirani podatci o vlasniku.
	 */
	public static List<Vlasnik> createVlasnik()
	{
		final List<Vlasnik> listaOpisa = Lists.newArrayList();
		listaOpisa.add(createVlasnikIII());

		return listaOpisa;
	}

	/**
	 * Kreira podatke o testnom vlasniku.
	 * 
	 * @return podatci o vlasniku
	 */
	public static Vlasnik createVlasnikIII()
	{
		final Vlasnik vlasnik = new Vlasnik();
		vlasnik.setHeader("Glavna ulica 1, MJESTO");
		vlasnik.setNazivKase("OPOS");
		vlasnik.setSifraKase("15");
		vlasnik.setOib("12345678903");
		vlasnik.setSustavPdv("true");
		vlasnik.setSifraPP("100");
		vlasnik.setHeader("Pozdrav i dobrodošli.");
		vlasnik.setFooter("Hvala i doviđenja.");
		return vlasnik;
	}
}
