/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.manggeek.android.geek.GeekApplication;

public class PrintUtil {

    private static final String TAG = "Geek";

    /** From any thread: a call off the main thread is shown on it. */
    public static void toastMakeText(final String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> toastMakeText(text));
            return;
        }
        Toast.makeText(GeekApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
