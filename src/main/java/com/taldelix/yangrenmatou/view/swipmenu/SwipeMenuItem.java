/*
 * Settings for one menu button; its package-visible fields are read when a SwipeMenuListView row
 * builds its buttons, with a white 15sp title by default.
 */
package com.taldelix.yangrenmatou.view.swipmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/** One button of a SwipeMenu. */
public class SwipeMenuItem {

    private final Context mContext;
    String title;
    /**
     * Defaults to 0, which gives the button no width and adds nothing to the row's menu width.
     */
    int width;
    Drawable background;
    int titleColor = Color.WHITE;
    int titleSize = 15;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Width in pixels. */
    public void setWidth(int width) {
        this.width = width;
    }

    /** A colour or drawable resource. */
    public void setBackground(int resId) {
        // Resolved at once, through the context given to the constructor.
        background = ContextCompat.getDrawable(mContext, resId);
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    /** Size in sp. */
    public void setTitleSize(int sp) {
        titleSize = sp;
    }
}
