package com.taldelix.yangrenmatou.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/** The home page's scroll view (a NestedScrollView reporting its scrolls). */
public class MyScrollview extends NestedScrollView {

    public MyScrollview(Context context, AttributeSet attrs) {
        // Behaves just as NestedScrollView; no behaviour is added here.
        super(context, attrs);
    }
}
