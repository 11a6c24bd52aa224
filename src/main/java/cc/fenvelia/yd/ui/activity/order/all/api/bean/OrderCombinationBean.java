/*
 * Holds one combination entry of an order line (id, media URL, quantity, total price and name) and
 * makes it Parcelable so it can travel nested inside OrderDetailBean. writeToParcel and the
 * protected Parcel constructor must handle the same fields in the same order after the BaseBean
 * part. CREATOR rebuilds instances from that stream.
 */
package cc.fenvelia.yd.ui.activity.order.all.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

/**
 * 商品列表
 *
 */

public class OrderCombinationBean extends BaseBean {


    private Long id;//		编号
    private String mediaUrl;//		媒体文件地址
    private int quantity;//		数量
    private double totalPrice;//		总价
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
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue is used for the boxed id so a null id survives the round trip; readValue
        // below gives null back.
        dest.writeValue(this.id);
        dest.writeString(this.mediaUrl);
        dest.writeInt(this.quantity);
        dest.writeDouble(this.totalPrice);
        dest.writeString(this.comProName);
    }

    /**
     * Leaves id and the strings null, quantity 0 and totalPrice 0.0 until setters fill them.
     */
    public OrderCombinationBean() {
    }

    /**
     * Reads in exactly the write order: id, mediaUrl, quantity, totalPrice, comProName. A mismatch
     * would shift every later value.
     */
    protected OrderCombinationBean(Parcel in) {
        super(in);
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.mediaUrl = in.readString();
        this.quantity = in.readInt();
        this.totalPrice = in.readDouble();
        this.comProName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to unmarshal the class.
     * createFromParcel delegates to the protected constructor and newArray only allocates.
     */
    public static final Parcelable.Creator<OrderCombinationBean> CREATOR = new Parcelable.Creator<OrderCombinationBean>() {
        @Override
        public OrderCombinationBean createFromParcel(Parcel source) {
            return new OrderCombinationBean(source);
        }

        @Override
        public OrderCombinationBean[] newArray(int size) {
            return new OrderCombinationBean[size];
        }
    };
}
