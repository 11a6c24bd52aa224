/*
 * Process-wide singleton that forwards every call to a single GlideImageLoader, giving callers one
 * entry point that does not name Glide.
 */
package net.ralroren.base.utils.ImageLoad;

import android.content.Context;
import android.widget.ImageView;

/**
 * 应用加载图片的入口，实际由 GlideImageLoader 加载
 */
public class ImageLoaderProxy {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ImageLoaderProxy instance = new ImageLoaderProxy();

    private final GlideImageLoader imageLoader = new GlideImageLoader();

    private ImageLoaderProxy() {
    }

    public static ImageLoaderProxy getInstance() {
        return instance;
    }

    /**
     * Optional before display: each displayImage call re-initialises the loader with its own
     * Context anyway.
     */
    public void init(Context context) {
        imageLoader.init(context);
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        imageLoader.displayImage(context, url, imageView);
    }

    public void displayImage(Context context, String url, ImageView imageView, int placeholderId, int errorId) {
        imageLoader.displayImage(context, url, imageView, placeholderId, errorId);
    }
}
