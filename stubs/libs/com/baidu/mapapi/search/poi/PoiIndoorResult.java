// Stand-in for PoiIndoorResult of the Baidu search SDK (com.baidu.mapapi.search.poi), not served.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
