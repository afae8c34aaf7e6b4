package com.taldelix.yangrenmatou.view;

import android.content.Context;
import android.util.AttributeSet;

/** The wrapping row of comment photos: a FlowLayout. */
public class WarpLinearLayout extends FlowLayout {

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        // All wrapping behaviour comes from FlowLayout.
        super(context, attrs);
    }
}
