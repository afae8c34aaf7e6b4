package com.taldelix.yangrenmatou.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** Milliseconds → "yyyy-MM-dd HH:mm:ss". */
    public static String longToDate(long millis) {
        return new SimpleDateFormat(TIME).format(new Date(millis));
    }

    /** → "yyyy-MM-dd". */
    public static String getDay(Date date) {
        return new SimpleDateFormat(DAY).format(date);
    }

    /** "yyyy-MM-dd[ ...]" → its day; null when it is not a date. */
    public static Date stringToDate(String date) {
        try {
            // Parsing stops after the day part, so trailing text such as a time is ignored and the
            // result is local midnight of that day.
            return new SimpleDateFormat(DAY).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** First day of the current month, "yyyy-MM-dd". */
    public static String beginTime() {
        Calendar calendar = Calendar.getInstance();
        // Only the day changes; the time of day stays at now, which getDay drops.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return getDay(calendar.getTime());
    }

    /** Last day of the current month, "yyyy-MM-dd". */
    public static String endTime() {
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum follows this month's length, from 28 to 31, e.g. 29 in a leap February.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return getDay(calendar.getTime());
    }

    /** A date in the given format → its time stamp in seconds ("" when it cannot be read). */
    public static String date2TimeStamp(String date, String format) {
        try {
            // Integer division drops the milliseconds, e.g. 1500 ms gives "1".
            return String.valueOf(new SimpleDateFormat(format).parse(date).getTime() / 1000);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /** A time stamp in seconds → the date in the given format. */
    public static String timeStamp2Date(String seconds, String format) {
        // Seconds are multiplied as a long; text that is not a number throws
        // NumberFormatException, which is not caught here.
        return new SimpleDateFormat(format).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** Milliseconds from now to start, both time stamps in seconds (&gt; 0: start is still to come). */
    public static long TimeDifferenceguoqi(String now, String start) {
        // Example: now "100", start "160" gives 60000; negative once start has passed.
        return (Long.parseLong(start) - Long.parseLong(now)) * 1000;
    }

    /** Milliseconds from start to end, both "yyyy-MM-dd HH:mm:ss" (0 when one cannot be read). */
    public static long timeDifference(String start, String end) {
        try {
            // One formatter serves both parses, in the default time zone.
            SimpleDateFormat format = new SimpleDateFormat(TIME);
            // Negative when end comes before start.
            return format.parse(end).getTime() - format.parse(start).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
