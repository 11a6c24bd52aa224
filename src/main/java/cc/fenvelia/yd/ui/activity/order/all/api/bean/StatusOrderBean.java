/*
 * A value and name pair, extending BaseBean, that can pass through a Parcel: the BaseBean state is
 * written first, then the pair's own two fields.
 */
package cc.fenvelia.yd.ui.activity.order.all.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

public class StatusOrderBean extends BaseBean {

    private int value;
    private String name;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public StatusOrderBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state goes before value and name, and the Parcel constructor reads in
        // that same order; a new field must be added at the same position on both sides, or every
        // later value shifts.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.value);
        dest.writeString(this.name);
    }

    protected StatusOrderBean(Parcel in) {
        super(in);
        this.value = in.readInt();
        this.name = in.readString();
    }

    /**
     * The framework rebuilds instances through this CREATOR, which calls the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<StatusOrderBean> CREATOR = new Parcelable.Creator<StatusOrderBean>() {
        @Override
        public StatusOrderBean createFromParcel(Parcel source) {
            return new StatusOrderBean(source);
        }

        @Override
        public StatusOrderBean[] newArray(int size) {
            return new StatusOrderBean[size];
        }
    };
}
