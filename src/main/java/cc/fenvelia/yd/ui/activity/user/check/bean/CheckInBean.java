/*
 * Holds one check-in entry as a day label, a points label and a selected flag, and carries it
 * through a Parcel. writeToParcel writes the parent's fields first and then its own three, and the
 * Parcel constructor must read them back in exactly that order.
 */
package cc.fenvelia.yd.ui.activity.user.check.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

public class CheckInBean extends BaseBean {

    private String dayStr;
    private String pointNumStr;
    /**
     * Starts out unselected and goes into the parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean isSeleect = false;

    public CheckInBean() {

    }

    /**
     * The reads mirror writeToParcel: parent fields, then dayStr, then pointNumStr, then the flag
     * byte. Reordering either side corrupts every field after the change, and any nonzero byte
     * reads back as true.
     */
    protected CheckInBean(Parcel in) {
        super(in);
        dayStr = in.readString();
        pointNumStr = in.readString();
        isSeleect = in.readByte() != 0;
    }

    public String getPointNumStr() {
        return pointNumStr;
    }

    public void setPointNumStr(String pointNumStr) {
        this.pointNumStr = pointNumStr;
    }

    public boolean isSeleect() {
        return isSeleect;
    }

    public void setSeleect(boolean seleect) {
        isSeleect = seleect;
    }

    public String getDayStr() {
        return dayStr;
    }

    public void setDayStr(String dayStr) {
        this.dayStr = dayStr;
    }

    /**
     * Parcelable unmarshalling requires this Creator, and it delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CheckInBean> CREATOR = new Parcelable.Creator<CheckInBean>() {
        @Override
        public CheckInBean createFromParcel(Parcel in) {
            return new CheckInBean(in);
        }

        @Override
        public CheckInBean[] newArray(int size) {
            return new CheckInBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first so that super(in) in the constructor consumes its fields before
        // this class reads dayStr.
        super.writeToParcel(dest, flags);
        dest.writeString(dayStr);
        dest.writeString(pointNumStr);
        dest.writeByte((byte) (isSeleect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
