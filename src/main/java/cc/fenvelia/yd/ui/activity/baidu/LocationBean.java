/*
 * Holds a named place with address, city, city code and two coordinate doubles, and travels
 * between Android components as a Parcelable. The parent's state is written and read first, then
 * the four strings and the two doubles, in one fixed order.
 */
package cc.fenvelia.yd.ui.activity.baidu;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

public class LocationBean extends BaseBean {

    private String name;
    private String address;
    private String city;
    private String cityCode;
    /**
     * la and lo are plain doubles that default to 0.0, so an unset position reads as 0, 0 rather
     * than missing.
     */
    private double la;
    private double lo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }

    public double getLo() {
        return lo;
    }

    public void setLo(double lo) {
        this.lo = lo;
    }

    public LocationBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field; swapping city and
        // cityCode in only one place would silently swap their values, and a misplaced double
        // would misread every later value.
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.cityCode);
        dest.writeDouble(this.la);
        dest.writeDouble(this.lo);
    }

    protected LocationBean(Parcel in) {
        super(in);
        this.name = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.cityCode = in.readString();
        this.la = in.readDouble();
        this.lo = in.readDouble();
    }

    /**
     * Android uses this to rebuild instances; newArray only allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<LocationBean> CREATOR = new Parcelable.Creator<LocationBean>() {
        @Override
        public LocationBean createFromParcel(Parcel source) {
            return new LocationBean(source);
        }

        @Override
        public LocationBean[] newArray(int size) {
            return new LocationBean[size];
        }
    };
}
