// Stand-in for SDKInitializer of the Baidu map SDK (com.baidu.mapapi), not served: takes the SDK's settings and keeps none;
// the stand-in map draws nothing, so there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
