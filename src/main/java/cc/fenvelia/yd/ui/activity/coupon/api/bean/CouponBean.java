/*
 * Extends BaseBean with no fields of its own; the Parcel constructor defers entirely to the
 * parent, and CREATOR lets Android rebuild instances from a Parcel.
 */
package cc.fenvelia.yd.ui.activity.coupon.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

public class CouponBean extends BaseBean {

    public CouponBean() {
    }

    protected CouponBean(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CouponBean> CREATOR = new Parcelable.Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel source) {
            return new CouponBean(source);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };
}
