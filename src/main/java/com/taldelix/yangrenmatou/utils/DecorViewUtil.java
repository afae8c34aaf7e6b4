/*
 * Window helpers for an Activity: status bar colour and icon shade, the full-screen flag and the
 * status bar's pixel height. setWindowStatusBarColor resolves the colour resource and, when asked,
 * hands on to setStatusBarLightMode, which adds one flag to the decor view's system UI flags.
 */
package com.taldelix.yangrenmatou.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DecorViewUtil {

    /** Colours the status bar; darkText draws its icons and text dark (for light colours). */
    public static void setWindowStatusBarColor(Activity activity, int colorRes, boolean darkText) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and the system-bar-backgrounds flag added so that the
        // window itself paints the bar with the colour set next.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        if (darkText) {
            setStatusBarLightMode(activity);
        }
    }

    /** Dark status bar icons and text. */
    public static void setStatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORing keeps every other system UI flag; nothing here clears the light flag, so a later
        // call with darkText false leaves dark icons in place.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform defines no such dimension, and the height is
        // then reported as 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
