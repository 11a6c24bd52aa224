/*
 * Stores zone responses by code, keeping the order in which codes were first added, and returns
 * them as a new list on each call; the count field is read and written only through its own getter
 * and setter, never by the map methods.
 */
package cc.fenvelia.yd.ui.fragment.home.manager;

import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.PromotionListSkuResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 专区
 */
public class ZoneManager {

    //专区计数
    private int count = 0;
    /**
     * LinkedHashMap keeps insertion order, so putting codes A, B, C returns responses in that
     * order; putting A again replaces its response and keeps A first.
     */
    private Map<String,PromotionListSkuResponse> zoneMap = new LinkedHashMap<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setZoneMap(String code, PromotionListSkuResponse response) {
        zoneMap.put(code, response);
    }

    public List<PromotionListSkuResponse> getListBeans() {
        List<PromotionListSkuResponse> list = new ArrayList<>();
        if (zoneMap !=null && zoneMap.size() > 0 ) {
            for (String key: zoneMap.keySet()) {
                list.add(zoneMap.get(key));
            }
        }
        return list;
    }
}
