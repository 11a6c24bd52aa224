// Stand-in for BitmapDescriptor of the Baidu map SDK (com.baidu.mapapi.map), not served: names the image of a marker.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
