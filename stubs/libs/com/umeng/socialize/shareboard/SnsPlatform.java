// Stand-in for SnsPlatform of the Umeng share SDK (com.umeng.socialize.shareboard), not served: a platform as a share board
// entry (SHARE_MEDIA.toSnsPlatform()).
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {

    public final SHARE_MEDIA mPlatform;

    public SnsPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
    }
}
