/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek.bitmap;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GeekBitmap {

    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
