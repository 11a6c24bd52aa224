/*
 * Parcelable data holder for one exchangeable coupon, with its picture URL, id, discount and
 * score, filled from the decrypted coupon list.
 */
package cc.fenvelia.yd.ui.activity.point.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

public class PointCouponListBean extends BaseBean {
    private String picUrl;

    /**
     * Boxed Long, so a missing id or score stays null, and writeValue/readValue keep that null
     * through a parcel; discount is a primitive and defaults to 0.0.
     */
    private Long id;
    private double discount;
    private Long score;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public Long getScore() {
        return score;
    }

    public void setScore(Long score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class's fields go first. The fields below must then be written in exactly the
        // order the Parcel constructor reads them (id, discount, score, picUrl), or every later
        // value is read from the wrong position.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.id);
        dest.writeDouble(this.discount);
        dest.writeValue(this.score);
        dest.writeString(this.picUrl);
    }

    public PointCouponListBean() {
    }

    protected PointCouponListBean(Parcel in) {
        // Reads the base part first, mirroring writeToParcel.
        super(in);
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.discount = in.readDouble();
        this.score = (Long) in.readValue(Long.class.getClassLoader());
        this.picUrl = in.readString();
    }

    public static final Parcelable.Creator<PointCouponListBean> CREATOR = new Parcelable.Creator<PointCouponListBean>() {
        @Override
        public PointCouponListBean createFromParcel(Parcel source) {
            return new PointCouponListBean(source);
        }

        @Override
        public PointCouponListBean[] newArray(int size) {
            return new PointCouponListBean[size];
        }
    };
}
