/* Stand-in for com.umeng.socialize.media.UMImage (Umeng share SDK), not served by the registry: an image to share,
   from a resource, a bitmap or a url. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    /**
     * Keeps no image here, unlike the SDK.
     */
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, String url) {
    }
}
