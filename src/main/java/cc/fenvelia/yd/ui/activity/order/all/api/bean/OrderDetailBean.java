/*
 * Represents one line of an order: its flags, price, quantity and unit, plus optional nested sku,
 * spike item and combination beans, all Parcelable. Serialization is positional. writeToParcel
 * writes the BaseBean part, then the primitives and unit, then the three nested beans, and the
 * Parcel constructor reads them back in that exact sequence. Adding a field therefore means
 * inserting it at the same position in both methods, or every value after it is read into the
 * wrong field.
 */
package cc.fenvelia.yd.ui.activity.order.all.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

/**
 * 商品列表
 *
 */

public class OrderDetailBean extends BaseBean {


    private boolean bundle;
    private int favourableType;
    private double price;
    private int quantity;
    private String unit;
    private OrderDetailSkuBean sku;
    private OrderSpikeItemBean spikeItem;
    private OrderCombinationBean combination;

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

    public OrderDetailSkuBean getSku() {
        return sku;
    }

    public void setSku(OrderDetailSkuBean sku) {
        this.sku = sku;
    }

    public OrderSpikeItemBean getSpikeItem() {
        return spikeItem;
    }

    public void setSpikeItem(OrderSpikeItemBean spikeItem) {
        this.spikeItem = spikeItem;
    }

    public OrderCombinationBean getCombination() {
        return combination;
    }

    public void setCombination(OrderCombinationBean combination) {
        this.combination = combination;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag goes out as byte 1 or 0 and is read back as true for any nonzero byte.
        dest.writeByte(this.bundle ? (byte) 1 : (byte) 0);
        dest.writeInt(this.favourableType);
        dest.writeDouble(this.price);
        dest.writeInt(this.quantity);
        dest.writeString(this.unit);
        // writeParcelable records each nested bean's class name and writes a null marker for a
        // null field, so any of sku, spikeItem and combination may be absent.
        dest.writeParcelable(this.sku, flags);
        dest.writeParcelable(this.spikeItem, flags);
        dest.writeParcelable(this.combination, flags);
    }

    public OrderDetailBean() {
    }

    protected OrderDetailBean(Parcel in) {
        super(in);
        // Primitive reads must stay in write order: byte, int, double, int, then the unit string.
        this.bundle = in.readByte() != 0;
        this.favourableType = in.readInt();
        this.price = in.readDouble();
        this.quantity = in.readInt();
        this.unit = in.readString();
        // Each nested read gets its own class's loader so the recorded class name can be resolved;
        // a null written above comes back as null.
        this.sku = in.readParcelable(OrderDetailSkuBean.class.getClassLoader());
        this.spikeItem = in.readParcelable(OrderSpikeItemBean.class.getClassLoader());
        this.combination = in.readParcelable(OrderCombinationBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrderDetailBean> CREATOR = new Parcelable.Creator<OrderDetailBean>() {
        @Override
        public OrderDetailBean createFromParcel(Parcel source) {
            return new OrderDetailBean(source);
        }

        @Override
        public OrderDetailBean[] newArray(int size) {
            return new OrderDetailBean[size];
        }
    };
}
