// Stand-in for ReverseGeoCodeResult of the Baidu search SDK (com.baidu.mapapi.search.geocode), not served: the address and
// places around a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    private String address = "";
    private int cityCode;
    private List<PoiInfo> poiList = new ArrayList<>();

    public ReverseGeoCodeResult() {
    }

    /** a found place: its address, city code and the places around it */
    public ReverseGeoCodeResult(String address, int cityCode, List<PoiInfo> poiList) {
        this.address = address;
        this.cityCode = cityCode;
        this.poiList = poiList;
        error = ERRORNO.NO_ERROR;
    }

    public String getAddress() {
        return address;
    }

    public int getCityCode() {
        return cityCode;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
