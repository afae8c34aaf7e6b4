package com.taldelix.yangrenmatou.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

public class AndroidPUtils {

    /** True when the screen has a notch (display cutout, Android P and later). */
    public static boolean hasNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // The insets are null until the decor view is attached to a window, and that case reads as
        // no notch.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
