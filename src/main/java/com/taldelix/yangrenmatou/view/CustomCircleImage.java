package com.taldelix.yangrenmatou.view;

import android.content.Context;
import android.util.AttributeSet;

import com.manggeek.android.geek.view.CircleImageView;

/** An ImageView drawn as a circle (avatars). */
public class CustomCircleImage extends CircleImageView {

    public CustomCircleImage(Context context, AttributeSet attrs) {
        // Only the XML constructor exists, so the view is made by inflation.
        super(context, attrs);
    }
}
