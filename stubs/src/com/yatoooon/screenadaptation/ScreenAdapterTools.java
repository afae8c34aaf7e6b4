/* Stand-in for com.yatoooon.screenadaptation.ScreenAdapterTools, not served by the registry: the layouts are used at their own
   dp sizes, so loading a view adapts nothing. */
package com.yatoooon.screenadaptation;

import android.view.View;

public class ScreenAdapterTools {

    private static final ScreenAdapterTools INSTANCE = new ScreenAdapterTools();

    public static ScreenAdapterTools getInstance() {
        return INSTANCE;
    }

    public void loadView(View view) {
    }
}
