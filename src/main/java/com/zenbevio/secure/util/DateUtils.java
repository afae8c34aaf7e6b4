/*
 * Date helpers that work through a Calendar in the default time zone.
 */
package com.zenbevio.secure.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	public static Date getStartOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Zeroing all four time fields gives local midnight of the same day.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	public static Date addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar rolls over months and years, so 31 January plus 1 gives 1 February. Negative
		// days go back.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}
}
