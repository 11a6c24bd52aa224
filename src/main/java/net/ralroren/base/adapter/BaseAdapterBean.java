/*
 * Carries one int type, -1 until set, across Android Parcel boundaries: writeToParcel writes it as
 * a single int and CREATOR rebuilds an instance through the Parcel constructor, which reads it
 * back.
 */
package net.ralroren.base.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseAdapterBean implements Parcelable {
    private int type = -1;

    public BaseAdapterBean() {
    }


    protected BaseAdapterBean(Parcel in) {
        // Reads back the single int writeToParcel writes; reads must match write order.
        type = in.readInt();
    }

    public static final Parcelable.Creator<BaseAdapterBean> CREATOR = new Parcelable.Creator<BaseAdapterBean>() {
        @Override
        public BaseAdapterBean createFromParcel(Parcel in) {
            return new BaseAdapterBean(in);
        }

        @Override
        public BaseAdapterBean[] newArray(int size) {
            return new BaseAdapterBean[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }
}
