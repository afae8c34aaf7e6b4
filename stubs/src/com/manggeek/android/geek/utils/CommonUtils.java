/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek.utils;

public class CommonUtils {

    /** A mainland China mobile number: 11 digits, 13x to 19x. */
    public static boolean isMobiNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }
}
