/*
 * Holds the spike item reference of an order line, an int id and an int spikeActiveStatus code,
 * and is Parcelable so it can be nested in OrderDetailBean. Both fields are primitives, so they go
 * into the parcel as two ints after the BaseBean part, and an unset value arrives as 0 rather than
 * null.
 */
package cc.fenvelia.yd.ui.activity.order.all.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

/**
 * 秒杀信息
 *
 */
public class OrderSpikeItemBean extends BaseBean {

    private int id;
    private int spikeActiveStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSpikeActiveStatus() {
        return spikeActiveStatus;
    }

    public void setSpikeActiveStatus(int spikeActiveStatus) {
        this.spikeActiveStatus = spikeActiveStatus;
    }

    public OrderSpikeItemBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // id is written before spikeActiveStatus and the constructor reads them in that order;
        // swapping one side would silently exchange the two values.
        dest.writeInt(this.id);
        dest.writeInt(this.spikeActiveStatus);
    }

    protected OrderSpikeItemBean(Parcel in) {
        super(in);
        this.id = in.readInt();
        this.spikeActiveStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrderSpikeItemBean> CREATOR = new Parcelable.Creator<OrderSpikeItemBean>() {
        @Override
        public OrderSpikeItemBean createFromParcel(Parcel source) {
            return new OrderSpikeItemBean(source);
        }

        @Override
        public OrderSpikeItemBean[] newArray(int size) {
            return new OrderSpikeItemBean[size];
        }
    };

}
