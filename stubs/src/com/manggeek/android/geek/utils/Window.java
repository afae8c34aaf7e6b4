/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek.utils;

import android.util.DisplayMetrics;

import com.manggeek.android.geek.GeekApplication;

/** Screen measures of the app's display. */
public class Window {

    /** dp to px. */
    public static int toPx(int dp) {
        return Math.round(dp * metrics().density);
    }

    /** Screen width in px. */
    public static int getWith() {
        return metrics().widthPixels;
    }

    private static DisplayMetrics metrics() {
        return GeekApplication.getContext().getResources().getDisplayMetrics();
    }
}
