/*
 * Holds one product SKU as a plain data bean: identity, name, specification, shelf life,
 * description, an attribution object and four lists of media addresses. Each field is reached
 * through its own getter and setter pair, which store and return the reference as given, with no
 * copying and no null checks.
 */
package cc.fenvelia.yd.ui.activity.detail.api.bean;

import java.util.List;

public class MiaoSkuBean {

    /**
     * Boxed Long, so an absent id stays null rather than 0, and unboxing it without a check
     * throws.
     */
    private Long skuId;
    private String productName;
    private String specification;
    private String shelfLife;
    private String description;
    /**
     * Only the reference to the AttributionMap is held; this bean does no work on it.
     */
    private AttributionMap attributionMap;
    /**
     * picUrls and picWaterMarkUrls are separate lists, so code that shows pictures must choose
     * which one to read; either is null if never set.
     */
    private List<String> picUrls;
    private List<String> picWaterMarkUrls;
    private List<String> detailPicUrls;
    private List<String> videoUrls;

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(String shelfLife) {
        this.shelfLife = shelfLife;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public AttributionMap getAttributionMap() {
        return attributionMap;
    }

    public void setAttributionMap(AttributionMap attributionMap) {
        this.attributionMap = attributionMap;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public List<String> getPicWaterMarkUrls() {
        return picWaterMarkUrls;
    }

    public void setPicWaterMarkUrls(List<String> picWaterMarkUrls) {
        this.picWaterMarkUrls = picWaterMarkUrls;
    }

    public List<String> getDetailPicUrls() {
        return detailPicUrls;
    }

    public void setDetailPicUrls(List<String> detailPicUrls) {
        this.detailPicUrls = detailPicUrls;
    }

    public List<String> getVideoUrls() {
        return videoUrls;
    }

    public void setVideoUrls(List<String> videoUrls) {
        this.videoUrls = videoUrls;
    }
}
