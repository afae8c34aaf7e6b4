/*
 * Banner image loader: each banner path, whatever its type, is turned to text with String.valueOf
 * and loaded by Glide into the given view.
 */
package com.taldelix.yangrenmatou.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/** Loads the banners' pictures with Glide. */
public class GlideImageLoaderBanner extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(String.valueOf(path)).into(imageView);
    }
}
