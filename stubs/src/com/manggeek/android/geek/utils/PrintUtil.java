/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek.utils;

import android.util.Log;
import android.widget.Toast;

import com.manggeek.android.geek.GeekApplication;

public class PrintUtil {

    private static final String TAG = "Geek";

    public static void toastMakeText(String text) {
        Toast.makeText(GeekApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
