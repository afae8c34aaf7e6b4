package com.taldelix.yangrenmatou.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

    /** A time in milliseconds (as text) → "yyyy-MM-dd HH:mm"; other text is shown as it is. */
    public static String getFormatTwo(String createTime) {
        try {
            // A new formatter each call, so concurrent callers share no SimpleDateFormat state;
            // the time is shown in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(createTime)));
        } catch (NumberFormatException e) {
            // Null lands here too, since Long.parseLong(null) throws NumberFormatException, and
            // null is returned.
            return createTime;
        }
    }
}
