// Stand-in for ImageLoader of Banner (com.youth.banner.loader), not served: the base of the loaders that make and fill a
// banner's image views (the app's BannerGlideImageLoader).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
