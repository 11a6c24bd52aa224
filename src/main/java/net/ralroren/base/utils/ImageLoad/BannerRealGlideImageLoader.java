/*
 * Loads banner images through Glide with a cross-fade and a GlideFillSpaceTransform, using one
 * shared instance reached through getInstance; each call runs init on the context before building
 * its request from glideRequests.
 */
package net.ralroren.base.utils.ImageLoad;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import net.ralroren.base.utils.ImageLoad.transform.GlideFillSpaceTransform;

public class BannerRealGlideImageLoader extends GlideImageLoader {
    /**
     * This is created eagerly, and the private constructor means it is the only instance.
     */
    public static BannerRealGlideImageLoader bannerRealGlideImageLoader = new BannerRealGlideImageLoader();

    private BannerRealGlideImageLoader() {

    }

    protected static BannerRealGlideImageLoader getInstance() {
        return bannerRealGlideImageLoader;
    }

    @Override
    public void displayImage(Context context, String url, ImageView imageView) {
        // A null context throws at once, before init or any request.
        if (context == null)
            throw new RuntimeException("context is not null");
        init(context);
        //适用于大面积填充
        glideRequests.load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(new GlideFillSpaceTransform())
                .into(imageView);
    }

}
