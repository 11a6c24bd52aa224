/*
 * Describes a bundled package inside an order item, with its id, image URL, quantity, total price
 * and name, and carries these through a Parcel. writeToParcel writes the fields in the order the
 * Parcel constructor reads them, after the base class part on both sides.
 */
package cc.fenvelia.yd.ui.activity.order.all.api.bean.detail;

import android.os.Parcel;

import net.ralroren.base.adapter.BaseBean;

public class Combination extends BaseBean {
    //组合套餐id
    private Long id;

    private String mediaUrl;

    //数量
    private int quantity;

    //总计
    private double totalPrice;

    //商品套餐名称
    private String comProName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getComProName() {
        return comProName;
    }

    public void setComProName(String comProName) {
        this.comProName = comProName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // id is a boxed Long, so writeValue keeps a null id as null on the reading side; readValue
        // returns Object, which is why the constructor casts it.
        dest.writeValue(this.id);
        dest.writeString(this.mediaUrl);
        // quantity and totalPrice are stored separately, and nothing here derives one from the
        // other.
        dest.writeInt(this.quantity);
        dest.writeDouble(this.totalPrice);
        dest.writeString(this.comProName);
    }

    public Combination() {
    }

    protected Combination(Parcel in) {
        super(in);
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.mediaUrl = in.readString();
        this.quantity = in.readInt();
        this.totalPrice = in.readDouble();
        this.comProName = in.readString();
    }

    /**
     * The framework uses this to rebuild instances and arrays, for example through readParcelable
     * in CouponOrderItems.
     */
    public static final Creator<Combination> CREATOR = new Creator<Combination>() {
        @Override
        public Combination createFromParcel(Parcel source) {
            return new Combination(source);
        }

        @Override
        public Combination[] newArray(int size) {
            return new Combination[size];
        }
    };
}
