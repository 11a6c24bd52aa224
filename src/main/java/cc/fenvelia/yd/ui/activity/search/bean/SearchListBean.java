/*
 * Parcelable product row for search results. It holds ids, a name, picture URLs, parallel single*
 * and package* groups (availability flag, in-sale flag, price, unit), two BundleSpikeItem values,
 * inventory info, an isBundle flag, spikeItemId, carNum and bundleCarNum. writeToParcel and the
 * protected Parcel constructor walk the same twenty fields in the same order after BaseBean's own
 * part. A new field must be added at the same position in both, or every field read after it
 * shifts.
 */
package cc.fenvelia.yd.ui.activity.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.InventoryProductInfo;

import java.util.List;

import net.ralroren.base.adapter.BaseBean;

public class SearchListBean extends BaseBean {

    /**
     * Same type as singleSpikeItem. Both are parceled with writeParcelable, so either may be null
     * after a round trip.
     */
    private BundleSpikeItem bundleSpikeItem;

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    /**
     * Declared below its accessors but parceled fourth, right after id. The order in
     * writeToParcel, not the order in the source, is what the reader must match.
     */
    private Long skuId;
    private Integer favourableType;
    private Long id;
    private boolean packageAvailable;
    private boolean packageInSale;
    /**
     * Prices are doubles, so sums or equality checks on them carry binary rounding.
     */
    private double packageSalePrice;
    private String packageUnit;
    private List<String> picUrls;
    private String productName;
    private boolean singleAvailable;
    private boolean singleInSale;
    private double singleSalePrice;
    private String singleUnit;
    private BundleSpikeItem singleSpikeItem;
    private InventoryProductInfo inventoryProductInfo;
    private boolean isBundle;
    /**
     * Starts at -1 for beans made with the no-arg constructor, whereas carNum and bundleCarNum
     * start at 0.
     */
    private int spikeItemId = -1;
    private int carNum;
    private int bundleCarNum;

    public int getBundleCarNum() {
        return bundleCarNum;
    }

    public void setBundleCarNum(int bundleCarNum) {
        this.bundleCarNum = bundleCarNum;
    }

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public InventoryProductInfo getInventoryProductInfo() {
        return inventoryProductInfo;
    }

    public void setInventoryProductInfo(InventoryProductInfo inventoryProductInfo) {
        this.inventoryProductInfo = inventoryProductInfo;
    }

    /**
     * The field is named isBundle, so the accessors are isBundle and setBundle rather than
     * isIsBundle.
     */
    public boolean isBundle() {
        return isBundle;
    }

    public void setBundle(boolean bundle) {
        isBundle = bundle;
    }

    public int getSpikeItemId() {
        return spikeItemId;
    }

    public void setSpikeItemId(int spikeItemId) {
        this.spikeItemId = spikeItemId;
    }

    public BundleSpikeItem getBundleSpikeItem() {
        return bundleSpikeItem;
    }

    public void setBundleSpikeItem(BundleSpikeItem bundleSpikeItem) {
        this.bundleSpikeItem = bundleSpikeItem;
    }

    public Integer getFavourableType() {
        return favourableType;
    }

    public void setFavourableType(Integer favourableType) {
        this.favourableType = favourableType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    /**
     * Returns the stored list itself, so a caller's changes to it change this bean.
     */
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

    public BundleSpikeItem getSingleSpikeItem() {
        return singleSpikeItem;
    }

    public void setSingleSpikeItem(BundleSpikeItem singleSpikeItem) {
        this.singleSpikeItem = singleSpikeItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the nested object's class name. readParcelable therefore needs a
        // class loader that can load BundleSpikeItem or InventoryProductInfo, which the
        // constructor supplies.
        dest.writeParcelable(this.bundleSpikeItem, flags);
        // Boxed Integer and Long fields go through writeValue so that null survives. A primitive
        // writeInt or writeLong would fail on null when unboxing.
        dest.writeValue(this.favourableType);
        dest.writeValue(this.id);
        dest.writeValue(this.skuId);
        // Each boolean takes one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.packageAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.packageInSale ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.packageSalePrice);
        dest.writeString(this.packageUnit);
        // A null list is written so that createStringArrayList returns null, not an empty list.
        dest.writeStringList(this.picUrls);
        dest.writeString(this.productName);
        dest.writeByte(this.singleAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.singleInSale ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.singleSalePrice);
        dest.writeString(this.singleUnit);
        dest.writeParcelable(this.singleSpikeItem, flags);
        dest.writeParcelable(this.inventoryProductInfo, flags);
        dest.writeByte(this.isBundle ? (byte) 1 : (byte) 0);
        // Written as-is, so a default of -1 round-trips as -1.
        dest.writeInt(this.spikeItemId);
        dest.writeInt(this.carNum);
        dest.writeInt(this.bundleCarNum);
    }

    public SearchListBean() {
    }

    /**
     * super(in) must come first to consume BaseBean's part. The reads below must then match
     * writeToParcel one for one; for example, skuId is the fourth read, as it is the fourth write.
     */
    protected SearchListBean(Parcel in) {
        super(in);
        this.bundleSpikeItem = in.readParcelable(BundleSpikeItem.class.getClassLoader());
        // The casts match what writeValue stored: an Integer for favourableType and a Long for id
        // and skuId, or null.
        this.favourableType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.skuId = (Long) in.readValue(Long.class.getClassLoader());
        this.packageAvailable = in.readByte() != 0;
        this.packageInSale = in.readByte() != 0;
        this.packageSalePrice = in.readDouble();
        this.packageUnit = in.readString();
        // Mirrors writeStringList above; reading with a different list method would misread the
        // parcel.
        this.picUrls = in.createStringArrayList();
        this.productName = in.readString();
        this.singleAvailable = in.readByte() != 0;
        this.singleInSale = in.readByte() != 0;
        this.singleSalePrice = in.readDouble();
        this.singleUnit = in.readString();
        this.singleSpikeItem = in.readParcelable(BundleSpikeItem.class.getClassLoader());
        this.inventoryProductInfo = in.readParcelable(InventoryProductInfo.class.getClassLoader());
        this.isBundle = in.readByte() != 0;
        this.spikeItemId = in.readInt();
        this.carNum = in.readInt();
        this.bundleCarNum = in.readInt();
    }

    /**
     * Android uses this CREATOR to rebuild beans, calling the protected Parcel constructor.
     */
    public static final Parcelable.Creator<SearchListBean> CREATOR = new Parcelable.Creator<SearchListBean>() {
        @Override
        public SearchListBean createFromParcel(Parcel source) {
            return new SearchListBean(source);
        }

        @Override
        public SearchListBean[] newArray(int size) {
            return new SearchListBean[size];
        }
    };
}
