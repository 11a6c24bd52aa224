/*
 * Holds a city id and name and crosses Android component boundaries as a Parcelable, writing and
 * reading the parent's state first, then the id, then the name.
 */
package cc.fenvelia.yd.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

public class LoginCityBean extends BaseBean {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeToParcel and the Parcel constructor must stay in lockstep: a field added here needs
        // a read at the same position, or later values come from the wrong offsets.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeString(this.name);
    }

    public LoginCityBean() {
    }

    protected LoginCityBean(Parcel in) {
        super(in);
        this.id = in.readLong();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<LoginCityBean> CREATOR = new Parcelable.Creator<LoginCityBean>() {
        @Override
        public LoginCityBean createFromParcel(Parcel source) {
            return new LoginCityBean(source);
        }

        @Override
        public LoginCityBean[] newArray(int size) {
            return new LoginCityBean[size];
        }
    };
}
