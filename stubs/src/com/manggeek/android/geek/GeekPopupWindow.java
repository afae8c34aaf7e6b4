/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class GeekPopupWindow extends PopupWindow {

    private final GeekActivity activity;

    public GeekPopupWindow(GeekActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setContentView(int layout, int width, int height, boolean focusable) {
        setContentView(LayoutInflater.from(activity).inflate(layout, null));
        setWidth(width);
        setHeight(height);
        setFocusable(focusable);
    }

    public View findViewById(int id) {
        return getContentView().findViewById(id);
    }
}
