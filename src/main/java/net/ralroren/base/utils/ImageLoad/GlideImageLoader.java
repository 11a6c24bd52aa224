/*
 * Loads a URL into an ImageView through GlideRequests, using a light grey color drawable as
 * placeholder and error image, or resource ids supplied by the caller.
 */
package net.ralroren.base.utils.ImageLoad;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

/**
 * 用 Glide 加载图片，默认以浅灰色占位
 */
public class GlideImageLoader {

    private static final int PLACEHOLDER_COLOR = 0xFFF2F2F2;

    /**
     * Replaced on every displayImage call, so it always reflects the Context of the most recent
     * call.
     */
    protected GlideRequests glideRequests;

    public void init(Context context) {
        glideRequests = GlideApp.with(context);
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        // Re-initialising per call ties the request to this call's Context rather than one kept
        // from an earlier call.
        init(context);
        glideRequests.load(url)
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .error(new ColorDrawable(PLACEHOLDER_COLOR))
                .into(imageView);
    }

    public void displayImage(Context context, String url, ImageView imageView, int placeholderId, int errorId) {
        init(context);
        glideRequests.load(url)
                .placeholder(placeholderId)
                .error(errorId)
                .into(imageView);
    }
}
