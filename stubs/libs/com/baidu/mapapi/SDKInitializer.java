// Stand-in for SDKInitializer of the Baidu map SDK (com.baidu.mapapi), not served: holds the SDK's settings; the stand-in map
// draws nothing, so there is nothing else to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
