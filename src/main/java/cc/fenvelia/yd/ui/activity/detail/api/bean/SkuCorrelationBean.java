/*
 * Represents one related SKU or bundle entry and makes it parcelable so it can travel in an
 * Android Parcel. It holds package and single-item price, unit and sale flags, spike-sale items
 * and inventory data. writeToParcel first lets BaseBean write its own state, then writes this
 * class's fields in one fixed order. The protected Parcel constructor calls super(in) and reads
 * them back in exactly that order, and CREATOR routes Parcel unmarshalling to that constructor.
 * Any field that is added, removed or reordered must change both methods the same way, or every
 * later value is read from the wrong bytes.
 */
package cc.fenvelia.yd.ui.activity.detail.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.InventoryProductInfo;

import java.util.List;

import net.ralroren.base.adapter.BaseBean;

/**
 * 关联套装
 */


public class SkuCorrelationBean extends BaseBean {
    //    sku的属性
    private boolean singeSpike;//是否是秒杀商品//秒杀时需要传
    /**
     * Primitive int, so an unset id is written and read back as 0.
     */
    private int spikeItemId;//根据isSingleSpike，传不同的sku的spikeItemId//秒杀时需要传
    private Integer id;//skuId
    private String productName;
    private List<String> picUrls;
    private String packageUnit;
    private double packageSalePrice;
    private boolean packageAvailable;
    private boolean packageInSale;
    private String singleUnit;
    private double singleSalePrice;
    private boolean singleAvailable;
    private boolean singleInSale;

    //    应该是套装的属性
    private BundleSpikeItem bundleSpikeItem;//套装参加的秒杀活动信息
    private BundleSpikeItem singleSpikeItem; //单品参加的秒杀活动信息
    /**
     * The field is named isBundle but is exposed as isBundle() and setBundle(boolean), so the
     * accessors and the field differ in name.
     */
    private boolean isBundle;//    类型，0=单品，1=套装
    private int favourableType;//优惠促销

    private InventoryProductInfo inventoryProductInfo;//库存缓存信息

    public int getSpikeItemId() {
        return spikeItemId;
    }

    public void setSpikeItemId(int spikeItemId) {
        this.spikeItemId = spikeItemId;
    }

    public boolean isSingeSpike() {
        return singeSpike;
    }

    public void setSingeSpike(boolean singeSpike) {
        this.singeSpike = singeSpike;
    }

    public InventoryProductInfo getInventoryProductInfo() {
        return inventoryProductInfo;
    }

    public void setInventoryProductInfo(InventoryProductInfo inventoryProductInfo) {
        this.inventoryProductInfo = inventoryProductInfo;
    }

    public boolean isBundle() {

        return isBundle;
    }

    public void setBundle(boolean bundle) {
        isBundle = bundle;
    }

    public BundleSpikeItem getBundleSpikeItem() {
        return bundleSpikeItem;
    }

    public void setBundleSpikeItem(BundleSpikeItem bundleSpikeItem) {
        this.bundleSpikeItem = bundleSpikeItem;
    }

    public int getFavourableType() {
        return favourableType;
    }

    public void setFavourableType(int favourableType) {
        this.favourableType = favourableType;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    /**
     * Public no-argument constructor that leaves every field at its default: null objects, false
     * flags and 0 numbers.
     */
    public SkuCorrelationBean() {

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first, because the Parcel constructor calls super(in) before reading any field
        // of this class.
        super.writeToParcel(dest, flags);
        // writeParcelable records the object's class name before its contents and accepts null,
        // which readParcelable turns back into null.
        dest.writeParcelable(this.bundleSpikeItem, flags);
        dest.writeInt(this.favourableType);
        // writeValue tags the value's type, so a null id survives and is restored by the cast at
        // the matching readValue.
        dest.writeValue(this.id);
        // Booleans go out as one byte each, 1 or 0, and come back through in.readByte() != 0. For
        // example, packageAvailable set to true writes 1 and reads back as true.
        dest.writeByte(this.packageAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.packageInSale ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.packageSalePrice);
        dest.writeString(this.packageUnit);
        // Paired with createStringArrayList on read; a null list is written so that it reads back
        // as null.
        dest.writeStringList(this.picUrls);
        dest.writeString(this.productName);
        dest.writeByte(this.singleAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.singleInSale ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.singleSalePrice);
        dest.writeString(this.singleUnit);
        dest.writeParcelable(this.singleSpikeItem, flags);
        dest.writeByte(this.isBundle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.singeSpike ? (byte) 1 : (byte) 0);
        dest.writeInt(this.spikeItemId);
        // Last value written, so it must stay last in the constructor too, where readValue casts
        // it back to InventoryProductInfo.
        dest.writeValue(this.inventoryProductInfo);
    }

    protected SkuCorrelationBean(Parcel in) {
        super(in);
        // Uses BundleSpikeItem's class loader to find the class named in the parcel.
        this.bundleSpikeItem = in.readParcelable(BundleSpikeItem.class.getClassLoader());
        this.favourableType = in.readInt();
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.packageAvailable = in.readByte() != 0;
        this.packageInSale = in.readByte() != 0;
        this.packageSalePrice = in.readDouble();
        this.packageUnit = in.readString();
        this.picUrls = in.createStringArrayList();
        this.productName = in.readString();
        this.singleAvailable = in.readByte() != 0;
        this.singleInSale = in.readByte() != 0;
        this.singleSalePrice = in.readDouble();
        this.singleUnit = in.readString();
        this.singleSpikeItem = in.readParcelable(BundleSpikeItem.class.getClassLoader());
        this.isBundle = in.readByte() != 0;
        this.singeSpike = in.readByte() != 0;
        this.spikeItemId = in.readInt();
        this.inventoryProductInfo = (InventoryProductInfo) in.readValue(InventoryProductInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means no special contents, such as file descriptors, are flagged.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild SkuCorrelationBean objects and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<SkuCorrelationBean> CREATOR = new Parcelable.Creator<SkuCorrelationBean>() {
        @Override
        public SkuCorrelationBean createFromParcel(Parcel source) {
            return new SkuCorrelationBean(source);
        }

        @Override
        public SkuCorrelationBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new SkuCorrelationBean[size];
        }
    };
}
