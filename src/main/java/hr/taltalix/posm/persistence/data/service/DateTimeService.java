package hr.taltalix.posm.persistence.data.service;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public interface DateTimeService
{
	public static final String DATE_FORMAT = "dd.MM.yyyy";
	public static final String DATE_TIME_FORMAT = "dd.MM.yyyy HH:mm:ss";

	/**
	 * @return Datum u trenutku poziva.
	 */
	Date getCurrentDate();

	/**
	 * @return Jednostavni prikaz trenutnog datuma u formatu "dd.MM.yyyy".
	 */
	String getSimpleCurrentDate();

	/**
	 * Funkcija koja prikazuje :
	 * {@value DateTimeService#DATE_FORMAT}
	 * kompatibilni ispis datuma.
	 * 
	 * @param datum Datum koji zelimo preuredit.
	 * @return Datum u odredenom formatu.
	 */
	String getSimpleDateFormat(Date datum);

	/**
	 * @return Jednostavni prikaz trenutnog datuma i vremena u formatu "dd.MM.yyyy HH:mm:ss".
	 */
	String getSimpleCurrentDateTime();

	/**
	 * @return dd.MM.yyyy
	 */
	DateFormat getSimpleDateFormat();

	/**
	 * @return dd.MM.yyyy HH:mm:ss
	 */
	DateFormat getSimpleDateTimeFormat();

	/**
	 * @return Calendar trenutnog vremena.
	 */
	Calendar getCurrentCalendar();

	/**
	 * @return Trenutna godina.
	 */
	Integer getCurrentYear();

	/**
	 * @param datum Datum koji se provjerava s trenutnom godinom.
	 * @return _TRUE_, ukoliko je trenutna godina ista kao i godina onog sto se provjerava u metodi.
	 */
	Boolean isSameYear(Date datum);
}
