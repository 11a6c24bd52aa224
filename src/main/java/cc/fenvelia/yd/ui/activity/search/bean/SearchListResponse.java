/*
 * Plain holder for a search-list reply. It has two SearchListBean lists, skuList and content, a
 * nullable Integer categoryId, and an int total that stays 0 until set.
 */
package cc.fenvelia.yd.ui.activity.search.bean;

import java.util.List;

public class SearchListResponse {


    /**
     * Both lists are returned as stored and remain null until set, so callers must check each one
     * for null before use.
     */
    private List<SearchListBean> skuList;
    private List<SearchListBean> content;
    private Integer categoryId;
    private int total;
    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }



    public int getTotal() {
        return total;
    }

    public List<SearchListBean> getContent() {
        return content;
    }

    public void setContent(List<SearchListBean> content) {
        this.content = content;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SearchListBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SearchListBean> skuList) {
        this.skuList = skuList;
    }
}
