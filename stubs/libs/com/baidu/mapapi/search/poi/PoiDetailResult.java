// Stand-in for PoiDetailResult of the Baidu search SDK (com.baidu.mapapi.search.poi), not served.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
