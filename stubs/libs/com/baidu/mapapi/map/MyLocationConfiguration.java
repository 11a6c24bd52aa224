// Stand-in for MyLocationConfiguration of the Baidu map SDK (com.baidu.mapapi.map), not served: how the own location is shown.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    /**
     * Every argument is dropped in this stub, unlike the SDK's.
     */
    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker,
                                   int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
    }
}
