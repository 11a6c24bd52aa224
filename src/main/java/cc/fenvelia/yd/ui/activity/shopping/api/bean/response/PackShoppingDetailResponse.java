/*
 * Groups a combined product's own name, its price pair and two image URLs (plain and watermarked)
 * with the list of PackShoppingDetailBean entries describing its parts. It has no parceling of its
 * own, only getters and setters that store and return values as given.
 */
package cc.fenvelia.yd.ui.activity.shopping.api.bean.response;

import java.util.List;

public class PackShoppingDetailResponse {
    private double comPrice;
    private String comProName;
    private String mediaUrl;
    private String mediaWaterMarkUrl;
    private double salePrice;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getContent.
     */
    private List<PackShoppingDetailBean> content;

    public double getComPrice() {
        return comPrice;
    }

    public void setComPrice(double comPrice) {
        this.comPrice = comPrice;
    }

    public String getComProName() {
        return comProName;
    }

    public void setComProName(String comProName) {
        this.comProName = comProName;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaWaterMarkUrl() {
        return mediaWaterMarkUrl;
    }

    public void setMediaWaterMarkUrl(String mediaWaterMarkUrl) {
        this.mediaWaterMarkUrl = mediaWaterMarkUrl;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public List<PackShoppingDetailBean> getContent() {
        return content;
    }

    public void setContent(List<PackShoppingDetailBean> content) {
        this.content = content;
    }
}
