/*
 * Holds the parameters of a time-based query, a numeric type plus string year, quarter, month,
 * week, start and end, and carries them between components through a Parcel. The strings are
 * written and read as they are, so fields left unset are still null after unparcelling.
 */
package cc.fenvelia.yd.ui.activity.order.pool.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeParamBean implements Parcelable {

    /**
     * The default of 0 matches none of the listed codes until a type is set.
     */
    private int type; //1 按年查询，2 按季查询，3 按月查询，4 按周查询
    private String year;
    private String quarter;
    private String month;
    private String week;
    private String start;
    private String end;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getQuarter() {
        return quarter;
    }

    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public TimeParamBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, type then year, quarter, month, week, start and
        // end, and the Parcel constructor reads them in exactly that order; changing only one side
        // shifts every later value into the wrong field.
        dest.writeInt(this.type);
        dest.writeString(this.year);
        dest.writeString(this.quarter);
        dest.writeString(this.month);
        dest.writeString(this.week);
        dest.writeString(this.start);
        dest.writeString(this.end);
    }

    protected TimeParamBean(Parcel in) {
        this.type = in.readInt();
        this.year = in.readString();
        this.quarter = in.readString();
        this.month = in.readString();
        this.week = in.readString();
        this.start = in.readString();
        this.end = in.readString();
    }

    /**
     * The framework rebuilds instances from a Parcel through this CREATOR.
     */
    public static final Parcelable.Creator<TimeParamBean> CREATOR = new Parcelable.Creator<TimeParamBean>() {
        @Override
        public TimeParamBean createFromParcel(Parcel source) {
            return new TimeParamBean(source);
        }

        @Override
        public TimeParamBean[] newArray(int size) {
            return new TimeParamBean[size];
        }
    };
}
