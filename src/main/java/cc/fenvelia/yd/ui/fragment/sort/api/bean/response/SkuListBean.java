/*
 * Holds one product SKU that Gson builds from JSON, with the JSON key "skuName" mapped to
 * productName, and that Android passes between components as a Parcelable. Server data such as
 * prices, stock, units and sale details sits alongside UI state: top and bottom flags, checked and
 * select flags, and cart counts. getPriceWithItem and getRealPrice choose a displayed price from
 * the three price fields. The Parcel constructor reads the superclass's data first, then every
 * field in the same order that writeToParcel writes them, and CREATOR sends unparceling through
 * that constructor.
 */
package cc.fenvelia.yd.ui.fragment.sort.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.ralroren.base.adapter.BaseBean;
import net.ralroren.base.utils.string.StringUtil;

/**
 * 商品bean
 */

public class SkuListBean extends BaseBean {
    //底部判断是否显示
    private boolean isBottom = false;
    /**
     * Like isBottom, this starts as false and changes only through its setter or when restored
     * from a parcel.
     */
    private boolean isTop = false;

    /**
     * Boxed, so it can be null. setId writes it and the parcel carries it, but getId returns skuId
     * instead of this field.
     */
    private Long id; // id
    /**
     * Gson fills this from the JSON key "skuName"; the other fields use their own names as keys.
     */
    @SerializedName("skuName")
    private String productName; //商品名称
    private int skuQty; //起售数量
    private int skuNum; //一份量
    /**
     * This is the last fallback in getRealPrice, used only when neither skuSalePrice nor vipPrice
     * is positive.
     */
    private double skuPrice; //价格
    /**
     * This is the second choice in both price getters, used when skuSalePrice is not positive.
     */
    private double vipPrice; //会员价

    /**
     * A value above zero marks the SKU as a seckill item in isSeckillSku and wins in both price
     * getters. Zero or a negative value counts as having no sale price.
     */
    private double skuSalePrice; //秒杀价

    private int stockNum; //剩余库存
    /**
     * Stored exactly as received; getPicHeader passes it through StringUtil.getSkuPicHeader on
     * each read.
     */
    private String picHeader; //图片地址前缀
    private String specificationName; //规格名称
    private boolean checked;
    private String singleUnit; //单品单位
    private String packageUnit; //包单位
    /**
     * Kept as a string, unlike the double price fields, and parcelled with writeString, so a null
     * value survives the round trip.
     */
    private String packageSalePrice; //包价格
    private boolean packageAvailable; //是否可以按包购买
    private boolean packageInSale; //是否不在上下架时间内
    /**
     * Kept as a string, like packageSalePrice, and separate from the numeric fields that the price
     * getters compare.
     */
    private String singleSalePrice; //单品价格
    private boolean singleAvailable; //是否可以按单品购买
    private boolean singleInSale; //是否不在上下架时间内
    private String favourableType; //优惠类型
    /**
     * Parcelled as a nested Parcelable with its own class loader; it may be null.
     */
    private InventoryProductInfo inventoryProductInfo; //优惠详情
    /**
     * 相关商品数量
     */
    private int correlativeCount;
    //单品类目购物车数量
    private int carNum;
    //套餐购物车数量
    private int bundleCarNum;

    /**
     * Defaults to false. The parcel stores it as a single byte.
     */
    private boolean isSingeSpike = false;

    //秒杀活动id
    private int spikeItemId = -1;
    //套餐秒杀
    private BundleSpikeItem bundleSpikeItem;
    //单品秒杀
    private BundleSpikeItem singleSpikeItem;

    /**
     * 商品图片url
     */
    private List<String> picUrls;
    /**
     * Boxed, so it can be null. writeValue and readValue keep that null across a parcel. getId
     * also returns this field.
     */
    private Long skuId;
    private boolean isBundle;
    private boolean isSelect;

    /**
     * Unlike getRealPrice, this never falls back to skuPrice. For example, skuSalePrice 0,
     * vipPrice 0 and skuPrice 12.5 give 0, while skuSalePrice 8 gives 8.
     */
    public double getPriceWithItem() {
        if (skuSalePrice > 0)
            return skuSalePrice;
        else
            return vipPrice;
    }

    /**
     * Uses the same skuSalePrice > 0 test as both price getters, so a true result means those
     * getters return skuSalePrice.
     */
    public boolean isSeckillSku() {
        return skuSalePrice > 0;
    }

    public double getSkuSalePrice() {
        return skuSalePrice;
    }

    public void setSkuSalePrice(double skuSalePrice) {
        this.skuSalePrice = skuSalePrice;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getSkuQty() {
        return skuQty;
    }

    public void setSkuQty(int skuQty) {
        this.skuQty = skuQty;
    }

    public int getSkuNum() {
        return skuNum;
    }

    public void setSkuNum(int skuNum) {
        this.skuNum = skuNum;
    }

    public double getSkuPrice() {
        return skuPrice;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    /**
     * Checks each price in turn and returns the first positive one: sale, then VIP, then base. For
     * example, sale 0, VIP 9.9 and base 12.5 give 9.9; sale 0, VIP 0 and base 12.5 give 12.5.
     */
    public double getRealPrice() {
        if (skuSalePrice > 0)
            return skuSalePrice;
        if (vipPrice > 0)
            return vipPrice;
        return skuPrice;
    }

    public void setSkuPrice(double skuPrice) {
        this.skuPrice = skuPrice;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    /**
     * Returns StringUtil.getSkuPicHeader applied to the stored value, not the raw value that
     * setPicHeader stored.
     */
    public String getPicHeader() {
        return StringUtil.getSkuPicHeader(picHeader);
    }

    public void setPicHeader(String picHeader) {
        this.picHeader = picHeader;
    }


    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public int getCorrelativeCount() {
        return correlativeCount;
    }

    public void setCorrelativeCount(int correlativeCount) {
        this.correlativeCount = correlativeCount;
    }

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public int getBundleCarNum() {
        return bundleCarNum;
    }

    public void setBundleCarNum(int bundleCarNum) {
        this.bundleCarNum = bundleCarNum;
    }

    public InventoryProductInfo getInventoryProductInfo() {
        return inventoryProductInfo;
    }

    public void setInventoryProductInfo(InventoryProductInfo inventoryProductInfo) {
        this.inventoryProductInfo = inventoryProductInfo;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public int getSpikeItemId() {
        return spikeItemId;
    }

    public void setSpikeItemId(int spikeItemId) {
        this.spikeItemId = spikeItemId;
    }

    public boolean isBundle() {
        return isBundle;
    }

    public void setBundle(boolean bundle) {
        isBundle = bundle;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Reads skuId, so a value passed to setId is not what this returns.
     */
    public Long getId() {
        return skuId;
    }

    /**
     * Writes the separate id field, which only the parcel reads back; getId is unaffected.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSingleUnit() {
        return singleUnit;
    }

    public void setSingleUnit(String singleUnit) {
        this.singleUnit = singleUnit;
    }

    public String getPackageUnit() {
        return packageUnit;
    }

    public void setPackageUnit(String packageUnit) {
        this.packageUnit = packageUnit;
    }

    public String getPackageSalePrice() {
        return packageSalePrice;
    }

    public void setPackageSalePrice(String packageSalePrice) {
        this.packageSalePrice = packageSalePrice;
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

    public String getSingleSalePrice() {
        return singleSalePrice;
    }

    public void setSingleSalePrice(String singleSalePrice) {
        this.singleSalePrice = singleSalePrice;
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

    public String getFavourableType() {
        return favourableType;
    }

    public void setFavourableType(String favourableType) {
        this.favourableType = favourableType;
    }

    /**
     * A public no-argument constructor that lets Gson or callers create an empty bean and fill it
     * through setters.
     */
    public SkuListBean() {
    }

    public BundleSpikeItem getBundleSpikeItem() {
        return bundleSpikeItem;
    }

    public void setBundleSpikeItem(BundleSpikeItem bundleSpikeItem) {
        this.bundleSpikeItem = bundleSpikeItem;
    }

    public boolean isSingeSpike() {
        return isSingeSpike;
    }

    public void setSingeSpike(boolean singeSpike) {
        isSingeSpike = singeSpike;
    }

    public BundleSpikeItem getSingleSpikeItem() {
        return singleSpikeItem;
    }

    public void setSingleSpikeItem(BundleSpikeItem singleSpikeItem) {
        this.singleSpikeItem = singleSpikeItem;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcelled contents include no file descriptors.
        return 0;
    }


    /**
     * Must read in exactly the order writeToParcel writes. Adding, removing or moving a field on
     * only one side shifts every later read and corrupts the restored bean.
     */
    protected SkuListBean(Parcel in) {
        // Consumes the superclass's data first, matching super.writeToParcel at the start of
        // writeToParcel.
        super(in);
        // Booleans travel as one byte each, and any non-zero byte reads as true.
        this.isBottom = in.readByte() != 0;
        this.isTop = in.readByte() != 0;
        // readValue matches writeValue, so a null id comes back as null rather than failing to
        // unbox.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.productName = in.readString();
        this.skuQty = in.readInt();
        this.skuNum = in.readInt();
        this.skuPrice = in.readDouble();
        this.vipPrice = in.readDouble();
        this.skuSalePrice = in.readDouble();
        this.stockNum = in.readInt();
        this.picHeader = in.readString();
        this.specificationName = in.readString();
        this.checked = in.readByte() != 0;
        this.singleUnit = in.readString();
        this.packageUnit = in.readString();
        this.packageSalePrice = in.readString();
        this.packageAvailable = in.readByte() != 0;
        this.packageInSale = in.readByte() != 0;
        this.singleSalePrice = in.readString();
        this.singleAvailable = in.readByte() != 0;
        this.singleInSale = in.readByte() != 0;
        this.favourableType = in.readString();
        // Nested Parcelables need their class loader to be rebuilt. A null written by
        // writeParcelable reads back as null.
        this.inventoryProductInfo = in.readParcelable(InventoryProductInfo.class.getClassLoader());
        this.correlativeCount = in.readInt();
        this.carNum = in.readInt();
        this.bundleCarNum = in.readInt();
        this.isSingeSpike = in.readByte() != 0;
        this.spikeItemId = in.readInt();
        this.bundleSpikeItem = in.readParcelable(BundleSpikeItem.class.getClassLoader());
        this.singleSpikeItem = in.readParcelable(BundleSpikeItem.class.getClassLoader());
        // Pairs with writeStringList; a null list reads back as null and an empty list reads back
        // as an empty list.
        this.picUrls = in.createStringArrayList();
        this.skuId = (Long) in.readValue(Long.class.getClassLoader());
        this.isBundle = in.readByte() != 0;
        this.isSelect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the superclass's data first, which the Parcel constructor reads first.
        super.writeToParcel(dest, flags);
        // Each boolean is written as 1 or 0 so the constructor can read it with readByte.
        dest.writeByte(this.isBottom ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeValue(this.id);
        dest.writeString(this.productName);
        dest.writeInt(this.skuQty);
        dest.writeInt(this.skuNum);
        dest.writeDouble(this.skuPrice);
        dest.writeDouble(this.vipPrice);
        dest.writeDouble(this.skuSalePrice);
        dest.writeInt(this.stockNum);
        dest.writeString(this.picHeader);
        dest.writeString(this.specificationName);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeString(this.singleUnit);
        dest.writeString(this.packageUnit);
        dest.writeString(this.packageSalePrice);
        dest.writeByte(this.packageAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.packageInSale ? (byte) 1 : (byte) 0);
        dest.writeString(this.singleSalePrice);
        dest.writeByte(this.singleAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.singleInSale ? (byte) 1 : (byte) 0);
        dest.writeString(this.favourableType);
        // flags are passed on so the nested object follows the same write options.
        dest.writeParcelable(this.inventoryProductInfo, flags);
        dest.writeInt(this.correlativeCount);
        dest.writeInt(this.carNum);
        dest.writeInt(this.bundleCarNum);
        dest.writeByte(this.isSingeSpike ? (byte) 1 : (byte) 0);
        dest.writeInt(this.spikeItemId);
        dest.writeParcelable(this.bundleSpikeItem, flags);
        dest.writeParcelable(this.singleSpikeItem, flags);
        // Writes the list's length and then each string; the constructor rebuilds it as an
        // ArrayList.
        dest.writeStringList(this.picUrls);
        dest.writeValue(this.skuId);
        dest.writeByte(this.isBundle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Android looks up this static CREATOR to unparcel the class. createFromParcel hands off to
     * the protected constructor, and newArray gives typed arrays of the requested size.
     */
    public static final Parcelable.Creator<SkuListBean> CREATOR = new Parcelable.Creator<SkuListBean>() {
        @Override
        public SkuListBean createFromParcel(Parcel source) {
            return new SkuListBean(source);
        }

        @Override
        public SkuListBean[] newArray(int size) {
            return new SkuListBean[size];
        }
    };
}
