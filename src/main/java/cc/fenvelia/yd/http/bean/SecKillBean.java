/*
 * Holds two long instants and a page of SKU data. Keeping nowDate beside endDate lets callers
 * compare the two values without reading the device clock; for example 1000 and 4000 leave a gap
 * of 3000 in their shared unit.
 */
package cc.fenvelia.yd.http.bean;

import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuResponse;

public class SecKillBean {

    private long nowDate;
    private long endDate;
    private SkuResponse pageData;

    public long getNowDate() {
        return nowDate;
    }

    public void setNowDate(long nowDate) {
        this.nowDate = nowDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public SkuResponse getPageData() {
        return pageData;
    }

    public void setPageData(SkuResponse pageData) {
        this.pageData = pageData;
    }
}
