/*
 * Holds one entry with a city code, customer id, coordinates, name, pinyin, bind flag and a nested
 * list of cities. Gson fills it from JSON, mapping customerId to id and customerName to name, and
 * it travels between Android components as a Parcelable built on BaseBean. writeToParcel, the
 * Parcel constructor and readFromParcel must keep the same field order: cityCode, id, lat, lng,
 * name, py, cityList, bind.
 */
package cc.fenvelia.yd.ui.activity.user.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.BaseBean;

public class CityListBean extends BaseBean {

    /**
     * 城市编码
     */
    private int cityCode;
    /**
     * 商家id
     */
    @SerializedName("customerId")
    private Integer id;
    /**
     * 纬度
     */
    private double lat;
    /**
     * 经度
     */
    private double lng;
    /**
     * 商家名称
     */
    @SerializedName("customerName")
    private String name;
    /**
     * 拼音
     */
    private String py;

    /**
     * Nested city entries; on reading they are collected into a newly created ArrayList.
     */
    private List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * 是否注册
     */
    private int bind;

    /**
     * getBind and getRegistered read the same bind field, and both setters write it, so the two
     * names are interchangeable.
     */
    public int getBind() {
        return bind;
    }

    public void setBind(int registered) {
        this.bind = registered;
    }

    public int getRegistered() {
        return bind;
    }

    public void setRegistered(int registered) {
        this.bind = registered;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseBean's fields go first; the Parcel constructor reads them back with super(in) before
        // this class's fields, so both sides must keep this order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.cityCode);
        // writeValue is used for the Integer id so that a null id survives the round trip;
        // readValue restores it.
        dest.writeValue(this.id);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.name);
        dest.writeString(this.py);
        // Each CityBean goes in as a Serializable value, because it implements Serializable rather
        // than Parcelable.
        dest.writeList(this.cityList);
        dest.writeInt(this.bind);
    }

    /**
     * Reads the same field sequence as the Parcel constructor but skips BaseBean's part, so the
     * parcel must already be positioned at cityCode.
     */
    public void readFromParcel(Parcel source) {
        this.cityCode = source.readInt();
        this.id = (Integer) source.readValue(Integer.class.getClassLoader());
        this.lat = source.readDouble();
        this.lng = source.readDouble();
        this.name = source.readString();
        this.py = source.readString();
        // readList adds into an existing list, so a fresh one is created first.
        this.cityList = new ArrayList<CityBean>();
        source.readList(this.cityList, CityBean.class.getClassLoader());
        this.bind = source.readInt();
    }

    public CityListBean() {
    }

    protected CityListBean(Parcel in) {
        super(in);
        this.cityCode = in.readInt();
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.name = in.readString();
        this.py = in.readString();
        this.cityList = new ArrayList<CityBean>();
        in.readList(this.cityList, CityBean.class.getClassLoader());
        this.bind = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances; createFromParcel delegates
     * to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CityListBean> CREATOR = new Parcelable.Creator<CityListBean>() {
        @Override
        public CityListBean createFromParcel(Parcel source) {
            return new CityListBean(source);
        }

        @Override
        public CityListBean[] newArray(int size) {
            return new CityListBean[size];
        }
    };

    /**
     * City entry with an id and a code, kept Serializable so writeList can put it into the parcel.
     */
    public static class CityBean implements Serializable {
        private int cityId;

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        private int cityCode;

        public int getCityCode() {
            return cityCode;
        }

        public void setCityCode(int cityCode) {
            this.cityCode = cityCode;
        }
    }
}
