/*
 * Holds one list entry and moves it through a Parcel. The entry has a bundle flag, boxed ids,
 * quantity counters, two prices, a unit and a nested SecKillImaDetailBean. BaseBean's state goes
 * first via super, then the thirteen fields in one order shared by writeToParcel and the Parcel
 * constructor, with the nested sku written last.
 */
package cc.fenvelia.yd.ui.fragment.home.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

public class SecKillDetailListResponse extends BaseBean {

    private boolean bundle;
    /**
     * cityId, id and spikeId are boxed so they may be null. writeValue and readValue keep that
     * null across a parcel.
     */
    private Integer cityId;
    private Integer id;
    /**
     * num, perMaxNum and takeNum are plain ints defaulting to 0. This class applies no limits or
     * cross-checks among them.
     */
    private int num;
    private double originalPrice;
    private int perMaxNum;
    private double price;
    private Integer spikeId;
    private int takeNum;
    private int cusNum;    //  单个用户购买数量
    private int cartNum;    //  某个商品被购物车添加的数量
    private String unit;
    private SecKillImaDetailBean sku;

    public boolean isBundle() {
        return bundle;
    }

    public void setBundle(boolean bundle) {
        this.bundle = bundle;
    }

    public Integer getCityId() {
        return cityId;
    }

    public int getCusNum() {
        return cusNum;
    }

    public void setCusNum(int cusNum) {
        this.cusNum = cusNum;
    }

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getPerMaxNum() {
        return perMaxNum;
    }

    public void setPerMaxNum(int perMaxNum) {
        this.perMaxNum = perMaxNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Integer getSpikeId() {
        return spikeId;
    }

    public void setSpikeId(Integer spikeId) {
        this.spikeId = spikeId;
    }

    public int getTakeNum() {
        return takeNum;
    }

    public void setTakeNum(int takeNum) {
        this.takeNum = takeNum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public SecKillImaDetailBean getSku() {
        return sku;
    }

    public void setSku(SecKillImaDetailBean sku) {
        this.sku = sku;
    }

    /**
     * Leaves the boxed ids, unit and sku null, the counters at 0, the prices at 0.0 and bundle
     * false.
     */
    public SecKillDetailListResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // bundle goes out as a single byte, 1 or 0, and is read back as true for any non-zero
        // byte.
        dest.writeByte(this.bundle ? (byte) 1 : (byte) 0);
        dest.writeValue(this.cityId);
        dest.writeValue(this.id);
        dest.writeInt(this.num);
        dest.writeDouble(this.originalPrice);
        dest.writeInt(this.perMaxNum);
        dest.writeDouble(this.price);
        dest.writeValue(this.spikeId);
        dest.writeInt(this.takeNum);
        dest.writeInt(this.cusNum);
        dest.writeInt(this.cartNum);
        dest.writeString(this.unit);
        // sku is a nested Parcelable written with its class name, so readParcelable can find
        // SecKillImaDetailBean's CREATOR. A null sku is read back as null.
        dest.writeParcelable(this.sku, flags);
    }

    protected SecKillDetailListResponse(Parcel in) {
        // super(in) must run first because writeToParcel emitted BaseBean's data before this
        // class's fields.
        super(in);
        this.bundle = in.readByte() != 0;
        this.cityId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.num = in.readInt();
        this.originalPrice = in.readDouble();
        this.perMaxNum = in.readInt();
        this.price = in.readDouble();
        this.spikeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.takeNum = in.readInt();
        this.cusNum = in.readInt();
        this.cartNum = in.readInt();
        this.unit = in.readString();
        this.sku = in.readParcelable(SecKillImaDetailBean.class.getClassLoader());
    }

    /**
     * CREATOR lets the framework rebuild instances from parcels. newArray returns an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<SecKillDetailListResponse> CREATOR = new Parcelable.Creator<SecKillDetailListResponse>() {
        @Override
        public SecKillDetailListResponse createFromParcel(Parcel source) {
            return new SecKillDetailListResponse(source);
        }

        @Override
        public SecKillDetailListResponse[] newArray(int size) {
            return new SecKillDetailListResponse[size];
        }
    };
}
