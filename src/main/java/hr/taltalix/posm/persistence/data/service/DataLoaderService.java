package hr.taltalix.posm.persistence.data.service;

import com.google.common.base.Optional;

import hr.taltalix.posm.persistence.data.domain.Kasa;

import java.util.Date;

public interface DataLoaderService
{
	/**
	 * @return Provjerava postoje li brojaci.
	 */
	boolean isPostojeBrojaci();

	/**
	 * Provjerava postoji li brojac u odredenoj godini.
	 * 
	 * @param godina Godina koju provjeravamo.
	 * @return TRUE, ukoliko postoji.
	 */
	boolean isPostojeBrojaci(Integer godina);

	/**
	 * @return _TRUE_, ukoliko postoje kase.
	 */
	boolean isPostojeKase();

	/**
	 * @return _TRUE_, ukoliko postoje racuni.
	 */
	boolean isPostojeRacuni();

	/**
	 * Stvara brojac za datu godinu.
	 * 
	 * @param godina Godina za koju stvaramo brojac.
	 */
	void createBrojac(Integer godina);

	/**
	 * Izmjenjuje nulti redni broj za datu godinu.
	 * 
	 * @param rbr Novi redni broj.
	 * @param godina Godina za koju izmjenjuje.
	 */
	void updateBrojac(Integer rbr, Integer godina);

	/**
	 * Logika koja provjerava je li moguce izmjeniti redni broj od strane korisnika.
	 * Izmjena je dozvoljena ako ne postoji nijedan racun ili ako je datum
	 * zadnjeg racuna na kasi jednak datumu provjere.
	 * 
	 * @param datum Datum provjere.
	 * @return TRUE, ukoliko ju je dozvoleno napraviti.
	 */
	boolean isDozvoljenRbrUpdate(Date datum);

	/**
	 * Vraca objekt cijele kase.
	 * 
	 * @return Objekt kase.
	 */
	Optional<Kasa> getKasa();

	/**
	 * _True_, ukoliko su sve sifre kase iste.
	 * 
	 * @param sifraKase Sifra kase koju pretpostavljamo da svi imaju.
	 * @return TRUE, ukoliko svi racuni imaju zadanu sifru kase.
	 */
	boolean isRacuniIstaSifraKase(String sifraKase);
}
