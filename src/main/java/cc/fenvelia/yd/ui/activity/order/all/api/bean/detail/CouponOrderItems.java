/*
 * Models one line of an order. It holds both the single-product fields (a CouponSku, bundle flag,
 * favourable type, price, quantity, unit) and a Combination for package items, plus optional
 * spike-item data. isCombination flags the kind, and setCombination is overloaded: the boolean
 * form sets that flag, while the Combination form stores the package object, so the two must be
 * set separately. The whole item, with its nested parcelables, passes through a Parcel.
 * writeToParcel and the Parcel constructor share one field order, which differs from the
 * declaration order.
 */
package cc.fenvelia.yd.ui.activity.order.all.api.bean.detail;

import android.os.Parcel;

import net.ralroren.base.adapter.BaseBean;

public class CouponOrderItems extends BaseBean {
    //是否组合
    private boolean isCombination;
    /**
     * Boxed Integer, written last with writeValue so that a missing package id survives the round
     * trip as null.
     */
    private Integer packageId;
    /**
     * The false default applies only to the no-arg constructor; the Parcel constructor overwrites
     * it from the stream.
     */
    private boolean isShare = false;
    //单品属性
    //是否商品捆绑
    private boolean bundle;
    //(1,"商品", 2,"特价"，3.”satlePrice”)
    private int favourableType;
    private double price;
    //bundle
    private int quantity;
    private String unit;
    private CouponSku sku;
    private SpikeItem spikeItem;
    //组合商品属性
    private Combination combination;

    public CouponOrderItems() {
    }

    public boolean isCombination() {
        return isCombination;
    }

    public void setCombination(boolean combination) {
        isCombination = combination;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public boolean isBundle() {
        return bundle;
    }

    public void setBundle(boolean bundle) {
        this.bundle = bundle;
    }

    public int getFavourableType() {
        return favourableType;
    }

    public void setFavourableType(int favourableType) {
        this.favourableType = favourableType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public CouponSku getSku() {
        return sku;
    }

    public void setSku(CouponSku sku) {
        this.sku = sku;
    }

    public SpikeItem getSpikeItem() {
        return spikeItem;
    }

    public void setSpikeItem(SpikeItem spikeItem) {
        this.spikeItem = spikeItem;
    }

    public Combination getCombination() {
        return combination;
    }

    public void setCombination(Combination combination) {
        this.combination = combination;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.bundle ? (byte) 1 : (byte) 0);
        dest.writeInt(this.favourableType);
        dest.writeDouble(this.price);
        dest.writeInt(this.quantity);
        dest.writeString(this.unit);
        // Each nested object is written with writeParcelable, which also records its class and
        // writes a null marker for a null field. This lets sku, spikeItem or combination be absent
        // and come back as null.
        dest.writeParcelable(this.sku, flags);
        dest.writeParcelable(this.spikeItem, flags);
        dest.writeParcelable(this.combination, flags);
        dest.writeByte(this.isShare ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCombination ? (byte) 1 : (byte) 0);
        dest.writeValue(this.packageId);
    }

    protected CouponOrderItems(Parcel in) {
        super(in);
        this.bundle = in.readByte() != 0;
        this.favourableType = in.readInt();
        this.price = in.readDouble();
        this.quantity = in.readInt();
        this.unit = in.readString();
        // Each nested read passes that type's class loader so the stored class name can be
        // resolved, and the three reads must keep the same order as the three writeParcelable
        // calls.
        this.sku = in.readParcelable(CouponSku.class.getClassLoader());
        this.spikeItem = in.readParcelable(SpikeItem.class.getClassLoader());
        this.combination = in.readParcelable(Combination.class.getClassLoader());
        this.isShare = in.readByte() != 0;
        // isShare and isCombination are written as bytes after the nested objects and read back in
        // that same order; any non-zero byte means true.
        this.isCombination = in.readByte() != 0;
        this.packageId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<CouponOrderItems> CREATOR = new Creator<CouponOrderItems>() {
        @Override
        public CouponOrderItems createFromParcel(Parcel source) {
            return new CouponOrderItems(source);
        }

        @Override
        public CouponOrderItems[] newArray(int size) {
            return new CouponOrderItems[size];
        }
    };
}
