/* Stand-in for com.gyf.barlibrary.ImmersionBar, not served by the registry: colours the status bar of the activity's window;
   the other options only matter on a device's system bars and are kept as given. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class ImmersionBar {

    private final Activity activity;
    private int barColor;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        return this;
    }

    public ImmersionBar barColor(int barColorRes) {
        barColor = ContextCompat.getColor(activity, barColorRes);
        return this;
    }

    public void init() {
        // Only the status bar changes; ImmersionBar's barColor also colours the navigation bar.
        activity.getWindow().setStatusBarColor(barColor);
    }

    public void destroy() {
    }
}
