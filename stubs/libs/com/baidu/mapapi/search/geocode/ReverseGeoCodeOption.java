// Stand-in for ReverseGeoCodeOption of the Baidu search SDK (com.baidu.mapapi.search.geocode), not served: the point to look up.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    /**
     * The point is dropped in this stub, unlike the SDK's, which keeps it.
     */
    public ReverseGeoCodeOption location(LatLng location) {
        return this;
    }

    public ReverseGeoCodeOption radius(int radius) {
        return this;
    }
}
