/*
 * Request data for one item added to the cart, passed between Android components as a Parcelable.
 * Nullable fields use wrapper types and travel through writeValue and readValue, which keeps null
 * distinct from zero. Quantity and bundle are primitives and are written directly. writeToParcel
 * and the Parcel constructor must keep exactly the same field order, because a Parcel is read by
 * position.
 */
package cc.fenvelia.yd.model.cart.request;

import android.os.Parcel;
import android.os.Parcelable;

public class AddShoppingCardBean implements Parcelable {

    private Long skuId; //商品id
    private boolean bundle; // 是否捆绑商品
    /**
     * Primitive, so an unset quantity is 0, not null.
     */
    private int quantity ;  // 数量
    private Integer spikeItemId; //秒杀活动id

    private Integer favourableType;

    private Integer cartSkuType;
    private Integer again;  // 再来一份
    private Integer pos; // 序号
    private Integer comProId; // 赠品对应的商品ID

    public Integer getComProId() {
        return comProId;
    }

    public void setComProId(Integer comProId) {
        this.comProId = comProId;
    }

    public Integer getFavourableType() {
        return favourableType;
    }

    public void setFavourableType(Integer favourableType) {
        this.favourableType = favourableType;
    }

    public Integer getCartSkuType() {
        return cartSkuType;
    }

    public void setCartSkuType(Integer cartSkuType) {
        this.cartSkuType = cartSkuType;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public boolean isBundle() {
        return bundle;
    }

    public void setBundle(boolean bundle) {
        this.bundle = bundle;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Integer getSpikeItemId() {
        return spikeItemId;
    }

    public void setSpikeItemId(Integer spikeItemId) {
        this.spikeItemId = spikeItemId;
    }

    public Integer getAgain() {
        return again;
    }

    public void setAgain(Integer again) {
        this.again = again;
    }

    public Integer getPos() {
        return pos;
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }

    /**
     * Lets callers build an empty bean and fill it with setters.
     */
    public AddShoppingCardBean(){
    }

    @Override
    public int describeContents() {
        // The bean holds no file descriptors, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null Long or Integer comes back as null.
        dest.writeValue(this.skuId);
        // The boolean is sent as one byte, 1 for true and 0 for false, and the constructor turns
        // it back with != 0.
        dest.writeByte(this.bundle ? (byte) 1 : (byte) 0);
        dest.writeInt(this.quantity);
        dest.writeValue(this.spikeItemId);
        dest.writeValue(this.cartSkuType);
        dest.writeValue(this.favourableType);
        dest.writeValue(this.again);
        dest.writeValue(this.comProId);
    }

    /**
     * Reads in the order writeToParcel wrote. Adding a field to only one of the two would shift
     * every later value, for example putting the cartSkuType value into spikeItemId.
     */
    protected AddShoppingCardBean(Parcel in) {
        this.skuId = (Long) in.readValue(Long.class.getClassLoader());
        this.bundle = in.readByte() != 0;
        this.quantity = in.readInt();
        this.spikeItemId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cartSkuType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.favourableType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.again = (Integer) in.readValue(Integer.class.getClassLoader());
        this.comProId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android finds this field by name to rebuild instances from a Parcel; newArray supplies typed
     * arrays.
     */
    public static final Creator<AddShoppingCardBean> CREATOR = new Creator<AddShoppingCardBean>() {
        @Override
        public AddShoppingCardBean createFromParcel(Parcel source) {
            return new AddShoppingCardBean(source);
        }

        @Override
        public AddShoppingCardBean[] newArray(int size) {
            return new AddShoppingCardBean[size];
        }
    };
}
