/*
 * Data holder for a whole product detail page. It holds names, text, picture and video URL lists,
 * nested attribute, spike-sale, status and inventory objects, and two parallel sets of package and
 * single-item fields for price, unit, availability and sale state. Every accessor reads or
 * replaces its field directly with no copying or checks, so the list getters return the stored
 * list itself and the object getters may return null. Primitive fields read as false or 0.0 when
 * never set, so an absent price cannot be told apart from a zero one.
 */
package cc.fenvelia.yd.ui.activity.detail.api.bean;

import cc.fenvelia.yd.ui.fragment.sort.api.bean.StatusBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.InventoryProductInfo;

import java.util.List;

public class ProductionDetailResponse {
    /**
     * Typed as ProductionDetailBean even though the field is named attributionMap; the
     * AttributionMap class is not used here.
     */
    private ProductionDetailBean attributionMap;
    private String brandName;
    /**
     * bundleSpikeItem and singleSpikeItem share the BundleSpikeItem type, so nothing in the type
     * stops one from being assigned where the other was meant.
     */
    private BundleSpikeItem bundleSpikeItem;
    private String description;
    private List<String> detailPicUrls;
    private Integer favourableType;
    /**
     * A Long here, while SkuCorrelationBean keeps its id as an Integer, so moving an id between
     * the two needs an explicit conversion.
     */
    private Long id;
    private List<String> picUrls;
    private String shelfLife;
    private String specification;
    /**
     * Package-side group of price, unit, availability and in-sale flag. The single-side group
     * below mirrors it field for field.
     */
    private double packageSalePrice;
    private String packageUnit;
    /**
     * Available and in-sale are stored as separate booleans on each side, and either may be true
     * without the other.
     */
    private boolean packageAvailable;
    private boolean packageInSale;
    private String productName;


    private String singleUnit;
    private BundleSpikeItem singleSpikeItem;
    private boolean singleAvailable;
    private boolean singleInSale;
    private double singleSalePrice;

    /**
     * StatusBean comes from the sort fragment's bean package and is returned as stored, possibly
     * null.
     */
    private StatusBean status;

    /*套装里面用到的*/
    private List<String> picWaterMarkUrls;
    private InventoryProductInfo inventoryProductInfo;//库存缓存信息
    private List<String> videoUrls;

    private String warehouseSkuDetail;



    /**
     * packageAvgPrice and packageSpec are read and written only through their own accessors. No
     * other member of this class derives or checks them.
     */
    private double packageAvgPrice;

    private String packageSpec;
    public String getPackageSpec() {
        return packageSpec;
    }

    public void setPackageSpec(String packageSpec) {
        this.packageSpec = packageSpec;
    }

    public double getPackageAvgPrice() {
        return packageAvgPrice;
    }

    public void setPackageAvgPrice(double packageAvgPrice) {
        this.packageAvgPrice = packageAvgPrice;
    }

    public String getWarehouseSkuDetail() {
        return warehouseSkuDetail;
    }

    public void setWarehouseSkuDetail(String warehouseSkuDetail) {
        this.warehouseSkuDetail = warehouseSkuDetail;
    }

    /**
     * Returns the stored list, not a copy, so changes made through it are seen by every holder of
     * this response.
     */
    public List<String> getVideoUrls() {
        return videoUrls;
    }

    public InventoryProductInfo getInventoryProductInfo() {
        return inventoryProductInfo;
    }

    public void setInventoryProductInfo(InventoryProductInfo inventoryProductInfo) {
        this.inventoryProductInfo = inventoryProductInfo;
    }

    public void setVideoUrls(List<String> videoUrls) {
        this.videoUrls = videoUrls;
    }

    public ProductionDetailBean getAttributionMap() {
        return attributionMap;
    }

    public void setAttributionMap(ProductionDetailBean attributionMap) {
        this.attributionMap = attributionMap;
    }

    public BundleSpikeItem getBundleSpikeItem() {
        return bundleSpikeItem;
    }

    public void setBundleSpikeItem(BundleSpikeItem bundleSpikeItem) {
        this.bundleSpikeItem = bundleSpikeItem;
    }

    public BundleSpikeItem getSingleSpikeItem() {
        return singleSpikeItem;
    }

    public void setSingleSpikeItem(BundleSpikeItem singleSpikeItem) {
        this.singleSpikeItem = singleSpikeItem;
    }

    public boolean isPackageAvailable() {
        return packageAvailable;
    }

    public void setPackageAvailable(boolean packageAvailable) {
        this.packageAvailable = packageAvailable;
    }

    public boolean isPackageInSale() {
        return packageInSale;
    }

    public void setPackageInSale(boolean packageInSale) {
        this.packageInSale = packageInSale;
    }

    public double getPackageSalePrice() {
        return packageSalePrice;
    }

    public void setPackageSalePrice(double packageSalePrice) {
        this.packageSalePrice = packageSalePrice;
    }

    public String getPackageUnit() {
        return packageUnit;
    }

    public void setPackageUnit(String packageUnit) {
        this.packageUnit = packageUnit;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getDetailPicUrls() {
        return detailPicUrls;
    }

    public void setDetailPicUrls(List<String> detailPicUrls) {
        this.detailPicUrls = detailPicUrls;
    }

    public List<String> getPicWaterMarkUrls() {
        return picWaterMarkUrls;
    }

    public void setPicWaterMarkUrls(List<String> picWaterMarkUrls) {
        this.picWaterMarkUrls = picWaterMarkUrls;
    }

    public Integer getFavourableType() {
        return favourableType;
    }

    public void setFavourableType(Integer favourableType) {
        this.favourableType = favourableType;
    }

    /**
     * May be null because the field is a boxed Long, and unboxing it to a long throws
     * NullPointerException in that case.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(String shelfLife) {
        this.shelfLife = shelfLife;
    }

    public boolean isSingleAvailable() {
        return singleAvailable;
    }

    public void setSingleAvailable(boolean singleAvailable) {
        this.singleAvailable = singleAvailable;
    }

    public boolean isSingleInSale() {
        return singleInSale;
    }

    public void setSingleInSale(boolean singleInSale) {
        this.singleInSale = singleInSale;
    }

    public double getSingleSalePrice() {
        return singleSalePrice;
    }

    public void setSingleSalePrice(double singleSalePrice) {
        this.singleSalePrice = singleSalePrice;
    }

    public String getSingleUnit() {
        return singleUnit;
    }

    public void setSingleUnit(String singleUnit) {
        this.singleUnit = singleUnit;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }
}
