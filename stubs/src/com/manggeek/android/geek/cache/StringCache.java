/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.manggeek.android.geek.GeekApplication;

/** String values kept in the app's SharedPreferences. */
public class StringCache {

    static SharedPreferences preferences() {
        return GeekApplication.getContext().getSharedPreferences("geek_cache", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String get(String key) {
        return preferences().getString(key, "");
    }

    public static boolean remove(String key) {
        return preferences().edit().remove(key).commit();
    }
}
