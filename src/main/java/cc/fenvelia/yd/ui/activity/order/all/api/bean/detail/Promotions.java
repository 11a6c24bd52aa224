/*
 * Wraps a single CouponSku and passes it through a Parcel after the BaseBean state.
 */
package cc.fenvelia.yd.ui.activity.order.all.api.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

public class Promotions extends BaseBean {

    private CouponSku sku;

    public CouponSku getSku() {
        return sku;
    }

    public void setSku(CouponSku sku) {
        this.sku = sku;
    }

    public Promotions() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the object's class along with its data, and the read side uses
        // CouponSku's class loader to rebuild it; a null sku comes back as null.
        dest.writeParcelable(this.sku, flags);
    }

    protected Promotions(Parcel in) {
        super(in);
        this.sku = in.readParcelable(CouponSku.class.getClassLoader());
    }

    public static final Parcelable.Creator<Promotions> CREATOR = new Parcelable.Creator<Promotions>() {
        @Override
        public Promotions createFromParcel(Parcel source) {
            return new Promotions(source);
        }

        @Override
        public Promotions[] newArray(int size) {
            return new Promotions[size];
        }
    };
}
