/*
 * Read-only response carrying a title, a content URL and two lists of SellWellBean items, content
 * and skuList. Either list is null unless filled, so check it before iterating.
 */
package cc.fenvelia.yd.ui.activity.shopping.api.bean.response;

import java.util.List;

public class SellWellResponse {

    private String title;
    private String contentUrl;
    private List<SellWellBean> content;
    private List<SellWellBean> skuList;

    public String getTitle() {
        return title;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public List<SellWellBean> getContent() {
        return content;
    }

    public List<SellWellBean> getSkuList() {
        return skuList;
    }
}
