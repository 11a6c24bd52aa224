// Stand-in for BitmapDescriptorFactory of the Baidu map SDK (com.baidu.mapapi.map), not served.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    /**
     * resourceId is ignored, while Baidu's factory loads that image.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
