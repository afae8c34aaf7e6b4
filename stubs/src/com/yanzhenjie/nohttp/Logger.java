/* Stand-in for com.yanzhenjie.nohttp (NoHttp): not served by the registry. */
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {

    /**
     * Always logs here; NoHttp logs only when debug is set.
     */
    public static void e(Throwable e) {
        Log.e("NoHttp", "", e);
    }
}
