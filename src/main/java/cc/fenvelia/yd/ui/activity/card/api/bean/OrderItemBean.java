/*
 * Models one cart line: quantities, price and unit, plus optional nested SkuBean, CombinationBean,
 * SpikeItemBean and InventoryProductInfo objects, and two UI flags, isShare and isSelect. All of
 * them, the flags included, are written to a Parcel by writeToParcel and read back in the same
 * order by the protected constructor, with BaseBean's part first. Nested objects go through
 * writeParcelable and readParcelable, so their own writeToParcel and CREATOR run inside this
 * parcel, and a change to their layout changes this one's.
 */
package cc.fenvelia.yd.ui.activity.card.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.InventoryProductInfo;

import net.ralroren.base.adapter.BaseBean;

public class OrderItemBean extends BaseBean implements Parcelable {
    private boolean bundle;
    private int bundleQuantity;
    /**
     * The only boxed field here; it may be null and travels through writeValue and readValue,
     * which keep the null.
     */
    private Integer id;
    private int countQuantity;
    private int favourableType;
    private double price;
    private int quantity;
    private int singleQuantity;
    private String unit;
    private SkuBean sku;
    private CombinationBean combination;
    private SpikeItemBean spikeItem;
    private InventoryProductInfo inventoryProductInfo;
    /**
     * Set to false explicitly; isSelect below relies on the primitive default of false.
     */
    private boolean isShare=false;
    public boolean isShare() {
        return isShare;
    }
    public void setShare(boolean share) {
        isShare = share;
    }
    public InventoryProductInfo getInventoryProductInfo() {
        return inventoryProductInfo;
    }

    public void setInventoryProductInfo(InventoryProductInfo inventoryProductInfo) {
        this.inventoryProductInfo = inventoryProductInfo;
    }
    //选中状态
    private boolean isSelect;
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isBundle() {
            return bundle;
        }

        public void setBundle(boolean bundle) {
            this.bundle = bundle;
        }

        public int getBundleQuantity() {
            return bundleQuantity;
        }

        public void setBundleQuantity(int bundleQuantity) {
            this.bundleQuantity = bundleQuantity;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public int getCountQuantity() {
            return countQuantity;
        }

        public void setCountQuantity(int countQuantity) {
            this.countQuantity = countQuantity;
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

        public int getSingleQuantity() {
            return singleQuantity;
        }

        public void setSingleQuantity(int singleQuantity) {
            this.singleQuantity = singleQuantity;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public SkuBean getSku() {
            return sku;
        }

        public void setSku(SkuBean sku) {
            this.sku = sku;
        }

        public CombinationBean getCombination() {
            return combination;
        }

        public void setCombination(CombinationBean combination) {
            this.combination = combination;
        }

        public SpikeItemBean getSpikeItem() {
            return spikeItem;
        }

        public void setSpikeItem(SpikeItemBean spikeItem) {
            this.spikeItem = spikeItem;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Booleans travel as one byte: true writes 1, and the reader compares with 0, so any
            // nonzero byte reads back as true.
            dest.writeByte(this.bundle ? (byte) 1 : (byte) 0);
            dest.writeInt(this.bundleQuantity);
            dest.writeValue(this.id);
            dest.writeInt(this.countQuantity);
            dest.writeInt(this.favourableType);
            dest.writeDouble(this.price);
            dest.writeInt(this.quantity);
            dest.writeInt(this.singleQuantity);
            dest.writeString(this.unit);
            // Each nested bean is written with its class name ahead of its data; readParcelable
            // uses that name and the given class loader to find the class's CREATOR. A null nested
            // object is written as a null marker.
            dest.writeParcelable(this.sku, flags);
            dest.writeParcelable(this.combination, flags);
            dest.writeParcelable(this.spikeItem, flags);
            dest.writeParcelable(this.inventoryProductInfo, flags);
            // The two UI flags are written last; the reader takes isShare before isSelect, so
            // swapping these two lines without swapping the reads below exchanges the flags.
            dest.writeByte(this.isShare ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        }

        public OrderItemBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them, since a Parcel keeps no
         * field names, only positions.
         */
        protected OrderItemBean(Parcel in) {
            super(in);
            this.bundle = in.readByte() != 0;
            this.bundleQuantity = in.readInt();
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.countQuantity = in.readInt();
            this.favourableType = in.readInt();
            this.price = in.readDouble();
            this.quantity = in.readInt();
            this.singleQuantity = in.readInt();
            this.unit = in.readString();
            // Returns null when null was written, so sku, combination, spikeItem and
            // inventoryProductInfo may each be null after a round trip.
            this.sku = in.readParcelable(SkuBean.class.getClassLoader());
            this.combination = in.readParcelable(CombinationBean.class.getClassLoader());
            this.spikeItem = in.readParcelable(SpikeItemBean.class.getClassLoader());
            this.inventoryProductInfo=in.readParcelable(InventoryProductInfo.class.getClassLoader());
            this.isShare = in.readByte() != 0;
            this.isSelect=in.readByte() !=0;
        }

        /**
         * Parcel looks up this static CREATOR field to rebuild instances; newArray only allocates
         * an array of nulls for the caller to fill.
         */
        public static final Parcelable.Creator<OrderItemBean> CREATOR = new Parcelable.Creator<OrderItemBean>() {
            @Override
            public OrderItemBean createFromParcel(Parcel source) {
                return new OrderItemBean(source);
            }

            @Override
            public OrderItemBean[] newArray(int size) {
                return new OrderItemBean[size];
            }
        };
}
