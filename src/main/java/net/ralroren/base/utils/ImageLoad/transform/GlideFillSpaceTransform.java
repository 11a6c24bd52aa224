/*
 * Glide bitmap transformation that stretches a bitmap to exactly the requested output size,
 * ignoring aspect ratio. Equality, hash code and disk cache key all come from the fixed ID, so
 * Glide treats every instance as the same transformation.
 */
package net.ralroren.base.utils.ImageLoad.transform;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 大面积填充：把图片缩放到正好铺满目标区域（不保持宽高比），用于 banner
 */
public class GlideFillSpaceTransform extends BitmapTransformation {

    private static final String ID = "net.ralroren.base.utils.ImageLoad.transform.GlideFillSpaceTransform";
    /**
     * Fed into the disk cache key; changing ID makes earlier cached results of this transformation
     * miss.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Already the target size, so the input is returned as is and no copy is allocated.
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }
        // A 400x200 bitmap with a 300x300 target becomes 300x300, squeezed horizontally and
        // stretched vertically; true enables bilinear filtering.
        return Bitmap.createScaledBitmap(toTransform, outWidth, outHeight, true);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, which matches hashCode and the cache key, since none of
        // them holds per-instance state.
        return o instanceof GlideFillSpaceTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
