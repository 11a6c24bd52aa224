// Stand-in for MarkerOptions of the Baidu map SDK (com.baidu.mapapi.map), not served: a marker to put on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions {

    /**
     * The position is dropped in this stub, unlike the SDK's, which keeps it.
     */
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
