/*
 * Null-tolerant emptiness checks for strings and lists, plus padding to two digits.
 */
package com.taldelix.yangrenmatou.utils;

import java.util.List;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isListNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** "5" → "05": a number shown with at least two digits. */
    public static String TwoLenth(String s) {
        // s must not be null; "" becomes "0" and "123" stays as it is.
        return s.length() < 2 ? "0" + s : s;
    }
}
