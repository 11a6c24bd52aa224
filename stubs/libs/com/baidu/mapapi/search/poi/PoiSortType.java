// Stand-in for PoiSortType of the Baidu search SDK (com.baidu.mapapi.search.poi), not served.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    distance_from_near_to_far
}
