/*
 * Holds one coupon record as a Parcelable bean, so it can be passed between Android components. It
 * stores the validity start and end, the send date, an id, a discount, an order status object, the
 * nested coupon and a UI selection flag. writeToParcel and the Parcel constructor must read and
 * write fields in the same order, and each must call its super counterpart first.
 */
package cc.fenvelia.yd.ui.activity.coupon.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cc.fenvelia.yd.ui.activity.order.all.api.bean.StatusOrderBean;

import net.ralroren.base.adapter.BaseBean;

public class CouponListBean extends BaseBean {

    /**
     * The Long fields can be null, and writeValue/readValue carry that null through the parcel.
     */
    private Long end;
    private Long sendDate;
    private Long start;
    private CouponBean coupon;
    /**
     * Parcelled as a single byte of 1 or 0, and read back as true for any non-zero byte.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * This is a primitive, so it is 0.0 when never set, unlike the nullable Long fields.
     */
    private double discount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    private Long id;


    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public Long getSendDate() {
        return sendDate;
    }

    public void setSendDate(Long sendDate) {
        this.sendDate = sendDate;
    }

    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public StatusOrderBean getStatus() {
        return status;
    }

    public void setStatus(StatusOrderBean status) {
        this.status = status;
    }

    private StatusOrderBean status;

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    public CouponListBean() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data goes first because the Parcel constructor calls super(in) before
        // reading its own fields.
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.discount);
        // writeValue is used instead of writeLong so a null Long survives the round trip.
        dest.writeValue(this.id);
        dest.writeValue(this.end);
        dest.writeValue(this.sendDate);
        dest.writeValue(this.start);
        dest.writeParcelable(this.status, flags);
        dest.writeParcelable(this.coupon, flags);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order writeToParcel wrote: discount, id, end, sendDate, start, status,
     * coupon, isSelect. A new field must go into the same position in both methods, or every later
     * read is misaligned.
     */
    protected CouponListBean(Parcel in) {
        super(in);
        this.discount = in.readDouble();
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.end = (Long) in.readValue(Long.class.getClassLoader());
        this.sendDate = (Long) in.readValue(Long.class.getClassLoader());
        this.start = (Long) in.readValue(Long.class.getClassLoader());
        this.status = in.readParcelable(StatusOrderBean.class.getClassLoader());
        this.coupon = in.readParcelable(CouponBean.class.getClassLoader());
        this.isSelect = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CouponListBean> CREATOR = new Parcelable.Creator<CouponListBean>() {
        @Override
        public CouponListBean createFromParcel(Parcel source) {
            return new CouponListBean(source);
        }

        @Override
        public CouponListBean[] newArray(int size) {
            return new CouponListBean[size];
        }
    };
}
