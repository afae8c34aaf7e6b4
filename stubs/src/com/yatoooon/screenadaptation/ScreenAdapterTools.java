/* Stand-in for com.yatoooon.screenadaptation.ScreenAdapterTools, not served by the registry: the layouts are used at their own
   dp sizes, so loading a view adapts nothing. */
package com.yatoooon.screenadaptation;

import android.content.Context;
import android.view.View;

public class ScreenAdapterTools {

    private static final ScreenAdapterTools INSTANCE = new ScreenAdapterTools();

    /** Read the design size from the manifest on a device; nothing to read here. */
    public static void init(Context context) {
    }

    public static ScreenAdapterTools getInstance() {
        return INSTANCE;
    }

    public void loadView(View view) {
    }
}
