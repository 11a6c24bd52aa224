/*
 * Carries a product name, a boxed Long skuId, a list of picture URLs and an InventoryProductInfo,
 * and parcels them after BaseBean's own data. writeToParcel writes picUrls, productName, skuId and
 * inventoryProductInfo in that order, which differs from declaration order. The Parcel constructor
 * reads in that same order.
 */
package cc.fenvelia.yd.ui.fragment.home.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.InventoryProductInfo;

import java.util.List;

import net.ralroren.base.adapter.BaseBean;

public class SecKillImaDetailBean extends BaseBean {

    private String productName;
    private Long skuId;
    private List<String> picUrls;
    private InventoryProductInfo inventoryProductInfo;

    public InventoryProductInfo getInventoryProductInfo() {
        return inventoryProductInfo;
    }

    public void setInventoryProductInfo(InventoryProductInfo inventoryProductInfo) {
        this.inventoryProductInfo = inventoryProductInfo;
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

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public SecKillImaDetailBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // picUrls is written before productName, so any reordering here must be mirrored in the
        // Parcel constructor. A null list stays null.
        dest.writeStringList(this.picUrls);
        dest.writeString(this.productName);
        dest.writeValue(this.skuId);
        dest.writeParcelable(this.inventoryProductInfo, flags);
    }

    protected SecKillImaDetailBean(Parcel in) {
        super(in);
        this.picUrls = in.createStringArrayList();
        this.productName = in.readString();
        // skuId is a Long here and is read with Long's class loader. readValue returns null when
        // null was written.
        this.skuId = (Long) in.readValue(Long.class.getClassLoader());
        this.inventoryProductInfo = in.readParcelable(InventoryProductInfo.class.getClassLoader());
    }

    /**
     * CREATOR builds instances through the protected Parcel constructor. SecKillDetailListResponse
     * uses it when reading its sku.
     */
    public static final Parcelable.Creator<SecKillImaDetailBean> CREATOR = new Parcelable.Creator<SecKillImaDetailBean>() {
        @Override
        public SecKillImaDetailBean createFromParcel(Parcel source) {
            return new SecKillImaDetailBean(source);
        }

        @Override
        public SecKillImaDetailBean[] newArray(int size) {
            return new SecKillImaDetailBean[size];
        }
    };
}
