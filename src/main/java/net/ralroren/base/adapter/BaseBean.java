/*
 * Holds one int flag, -1 unless passed to the constructor or set, and supports both Java
 * serialization and Android Parcel writing, storing the flag as a single int.
 */
package net.ralroren.base.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BaseBean implements Parcelable, Serializable {

    private int _flag = -1;

    public BaseBean() {
    }

    public BaseBean(int _flag) {
        this._flag = _flag;
    }


    protected BaseBean(Parcel in) {
        // Matches writeToParcel: one int, same order.
        _flag = in.readInt();
    }

    public int get_flag() {
        return _flag;
    }

    public void set_flag(int _flag) {
        this._flag = _flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_flag);
    }
}
