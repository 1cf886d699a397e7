/*
 * Parses timestamp strings into Date objects in a chosen time zone, and formats dates as
 * day.month.year text. Parsing shares one static formatter, and its method is synchronized because
 * setTimeZone changes that shared object. Formatting builds a new formatter on each call.
 */
package de.renmeno.tourset.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateFormatter {

	public final static String DEFAULT_READING_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public final static String DEFAULT_WRITING_FORMAT = "dd.MM.yyyy";
	public final static String FAVORITE_WRITING_FORMAT = "dd.MM.yyyy HH:mm:ss";
	
	private static SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_READING_FORMAT);
	
	/**
	 * Returns null for a null input, though the time zone is still applied to the shared
	 * formatter. If parsing fails, the error is printed and the epoch, new Date(0), is returned
	 * instead of throwing. Under Java's rules, an unrecognised zone id falls back to GMT.
	 */
	public static synchronized Date stringToDate(final String date, final String timeZone) {
		Date returnDate = null;

		try {
			formatter.setTimeZone(TimeZone.getTimeZone(timeZone));
			if (date != null) {
				returnDate = formatter.parse(date);
			}

		} catch (Exception e) {
			System.out.println("DateFormatter.stringToDate - trying to format date");
			if (e.getMessage() != null) {
				System.out.println(e.getMessage());
			}
			e.printStackTrace();
			returnDate = new Date(0l);
		}

		return returnDate;
	}

	/**
	 * Returns an empty string for null. Otherwise it gives a two-digit day and month and a
	 * four-digit year, in the device's default time zone.
	 */
	public static String dateToString(Date date) {
		String returnDate = "";
		String format = DEFAULT_WRITING_FORMAT;

		if (date != null) {
			returnDate = new SimpleDateFormat(format).format(date);
		}

		return returnDate;
	}
}
