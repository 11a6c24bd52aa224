// Stand-in for UMImage of the Umeng share SDK (com.umeng.socialize.media), not served: an image to share, from a resource or
// an address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private int resourceId;
    private String url;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
