// Stand-in for UMImage of the Umeng share SDK (com.umeng.socialize.media), not served: an image to share, from a resource or
// an address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    /**
     * Both constructors drop their argument, unlike Umeng's, which keep the image.
     */
    public UMImage(Context context, int resourceId) {
    }

    public UMImage(Context context, String url) {
    }
}
