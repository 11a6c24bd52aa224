/*
 * Holds a paged SKU list response parsed by Gson. The list can arrive under the JSON key "content"
 * or under "data", and total comes with it. A list whose key is missing stays null.
 */
package cc.fenvelia.yd.ui.fragment.sort.api.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SkuResponse {
    private List<SkuListBean> content;
    /**
     * Gson fills this from the JSON key "data", not from "skuList".
     */
    @SerializedName("data")
    private List<SkuListBean> skuList;
    private int total;

    public int getTotal() {
        return total;
    }

    public List<SkuListBean> getContent() {
        return content;
    }

    public void setContent(List<SkuListBean> content) {
        this.content = content;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuListBean> skuList) {
        this.skuList = skuList;
    }

}
