/*
 * Callback pair telling whether an image load failed or finished with its Drawable.
 */
package net.ralroren.base.utils.ImageLoad;

import android.graphics.drawable.Drawable;

public interface GlideLoadListener {

    //异常时
    public  boolean onException();
    //加载完成时
    public boolean onResourceReady(Drawable resource);
}
