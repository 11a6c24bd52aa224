// Stand-in for PlatformConfig of the Umeng share SDK (com.umeng.socialize), not served: the platforms' app keys.
package com.umeng.socialize;

public class PlatformConfig {

    /**
     * The keys are dropped here, unlike Umeng's, which keeps them.
     */
    public static void setWeixin(String appId, String appSecret) {
    }
}
