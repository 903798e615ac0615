/*
 * Supplies the current date, year and Calendar, and formats dates with the dd.MM.yyyy and
 * dd.MM.yyyy HH:mm:ss patterns from DateTimeService. Each format getter builds a new
 * SimpleDateFormat, so callers of this singleton never share a formatter instance.
 */
package hr.taltalix.posm.persistence.data.service;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultDateTimeService implements DateTimeService
{
	/**
	 * Konstruktor.
	 */
	@Inject
	public DefaultDateTimeService()
	{}

	@Override
	public Date getCurrentDate()
	{
		return new Date();
	}

	@Override
	public String getSimpleCurrentDate()
	{
		final DateFormat format = getSimpleDateFormat();

		return format.format(getCurrentDate());
	}

	@Override
	public String getSimpleDateFormat(final Date datum)
	{
		final DateFormat format = getSimpleDateFormat();

		return format.format(datum);
	}

	@Override
	public String getSimpleCurrentDateTime()
	{
		final DateFormat format = getSimpleDateTimeFormat();

		return format.format(getCurrentDate());
	}

	@Override
	public Calendar getCurrentCalendar()
	{
		return Calendar.getInstance();
	}

	@Override
	public Integer getCurrentYear()
	{
		// Calendar.getInstance uses the default time zone and locale, so the year follows the
		// JVM's clock settings.
		final Calendar now = Calendar.getInstance();
		return now.get(Calendar.YEAR);
	}

	@Override
	public DateFormat getSimpleDateFormat()
	{
		return new SimpleDateFormat(DATE_FORMAT);
	}

	@Override
	public DateFormat getSimpleDateTimeFormat()
	{
		return new SimpleDateFormat(DATE_TIME_FORMAT);
	}

	@Override
	public Boolean isSameYear(final Date datum)
	{
		// The given date is put into a default-zone Calendar and its YEAR field is compared with
		// getCurrentYear(). A null datum fails in setTime.
		final Calendar cal = Calendar.getInstance();
		cal.setTime(datum);
		return getCurrentYear().equals(cal.get(Calendar.YEAR));
	}
}
