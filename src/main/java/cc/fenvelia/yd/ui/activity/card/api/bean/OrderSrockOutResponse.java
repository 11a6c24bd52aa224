/*
 * Plain holder of a product's name, bundle and single units, a bundle flag, a cart SKU type and
 * three nested info objects, with a getter and setter for each. Unlike the other beans in this
 * package it neither extends BaseBean nor implements Parcelable, so it cannot be written to a
 * Parcel as it stands.
 */
package cc.fenvelia.yd.ui.activity.card.api.bean;

public class OrderSrockOutResponse {

    private CartInventoryProductOutInfo cartInventoryProductOutInfo;
    /**
     * cartSkuType and bundle are primitives, so they read as 0 and false until set, while the
     * three nested objects and the strings stay null unless set.
     */
    private int cartSkuType;
    private SpikeOutInfoBean spikeOutInfo;
    private CartComboProductInfoBean cartComboProductInfo;
    private String name;
    private String bundleUnit;
    private String singleUnit;
    private boolean bundle;

    public CartInventoryProductOutInfo getCartInventoryProductOutInfo() {
        return cartInventoryProductOutInfo;
    }

    public void setCartInventoryProductOutInfo(CartInventoryProductOutInfo cartInventoryProductOutInfo) {
        this.cartInventoryProductOutInfo = cartInventoryProductOutInfo;
    }

    public int getCartSkuType() {
        return cartSkuType;
    }

    public void setCartSkuType(int cartSkuType) {
        this.cartSkuType = cartSkuType;
    }

    public String getName() {
        return name;
    }

    public String getSingleUnit() {
        return singleUnit;
    }

    public void setSingleUnit(String singleUnit) {
        this.singleUnit = singleUnit;
    }

    public String getBundleUnit() {
        return bundleUnit;
    }

    public void setBundleUnit(String bundleUnit) {
        this.bundleUnit = bundleUnit;
    }

    public boolean isBundle() {
        return bundle;
    }

    public void setBundle(boolean bundle) {
        this.bundle = bundle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SpikeOutInfoBean getSpikeOutInfo() {
        return spikeOutInfo;
    }

    public void setSpikeOutInfo(SpikeOutInfoBean spikeOutInfo) {
        this.spikeOutInfo = spikeOutInfo;
    }

    public CartComboProductInfoBean getCartComboProductInfo() {
        return cartComboProductInfo;
    }

    public void setCartComboProductInfo(CartComboProductInfoBean cartComboProductInfo) {
        this.cartComboProductInfo = cartComboProductInfo;
    }


}
