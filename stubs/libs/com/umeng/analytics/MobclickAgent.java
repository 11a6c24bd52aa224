// Stand-in for MobclickAgent of the Umeng analytics SDK (com.umeng.analytics), not served: plain analytics that collects nothing.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }
}
