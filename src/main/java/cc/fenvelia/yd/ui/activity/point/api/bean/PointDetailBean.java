/*
 * Parcelable data holder for one entry of a points history list: month label, name, time and
 * amount, all kept as strings, so no numeric conversion happens here.
 */
package cc.fenvelia.yd.ui.activity.point.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

public class PointDetailBean extends BaseBean {
    private String monthName;
    private String name;
    private String timeStr;
    /**
     * Held as text, so any sign or formatting of the amount is whatever the source string
     * contains.
     */
    private String pointNum;

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getPointNum() {
        return pointNum;
    }

    public void setPointNum(String pointNum) {
        this.pointNum = pointNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads them: monthName, name, timeStr,
        // pointNum. Reordering either side shifts every value into the wrong field.
        dest.writeString(this.monthName);
        dest.writeString(this.name);
        dest.writeString(this.timeStr);
        dest.writeString(this.pointNum);
    }

    public PointDetailBean() {
    }

    protected PointDetailBean(Parcel in) {
        this.monthName = in.readString();
        this.name = in.readString();
        this.timeStr = in.readString();
        this.pointNum = in.readString();
    }

    /**
     * Android's Parcel machinery looks up CREATOR to rebuild instances; it delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<PointDetailBean> CREATOR = new Parcelable.Creator<PointDetailBean>() {
        @Override
        public PointDetailBean createFromParcel(Parcel source) {
            return new PointDetailBean(source);
        }

        @Override
        public PointDetailBean[] newArray(int size) {
            return new PointDetailBean[size];
        }
    };
}
