// Stand-in for SHARE_MEDIA of the Umeng share SDK (com.umeng.socialize.bean), not served: the platforms the app shares to.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this);
    }
}
