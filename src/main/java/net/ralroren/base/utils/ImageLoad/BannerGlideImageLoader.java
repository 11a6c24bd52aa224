/*
 * Supplies the banner library's image loader. displayImage passes each banner item to the shared
 * BannerRealGlideImageLoader, and createImageView gives each item a rounded RoundedImageView that
 * stretches its image.
 */
package net.ralroren.base.utils.ImageLoad;

import android.content.Context;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;

import net.ralroren.base.utils.density.DensityUtil;

/**
 * banner图glide请求缓存策略区别其他的glide拉取类，
 * <p/>
 * 在此处是没有占位图的
 */
public class BannerGlideImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A null path is sent on as an empty string, and the application context is passed instead
        // of the given one.
        BannerRealGlideImageLoader.getInstance().displayImage(context.getApplicationContext(), path == null ? "" : path.toString(), imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        RoundedImageView roundedImageView = new RoundedImageView(context);
        // Ten dp is converted to pixels for the current screen density.
        roundedImageView.setCornerRadius(DensityUtil.dip2px(context, 10));
        roundedImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return roundedImageView;
    }
}
