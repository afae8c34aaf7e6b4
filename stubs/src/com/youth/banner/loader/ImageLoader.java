/* Stand-in for com.youth.banner.loader.ImageLoader (youth banner 1.4.x), not served by the registry: the app loads each page's image. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
