/*
 * Holds unit names and balance counts for the single unit and the bundle unit of a product, and
 * copies them to and from a Parcel in a fixed order.
 */
package cc.fenvelia.yd.ui.fragment.sort.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class InventoryProductInfo implements Parcelable {

    /**
     * unit :
     * balNum : 0
     * bundleUnit :
     * bundleBalNum : 0
     */

    private String unit;
    /**
     * Boxed Integer rather than int, so a missing count stays null instead of becoming 0.
     */
    private Integer balNum;
    private String bundleUnit;
    private Integer bundleBalNum;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Integer getBalNum() {
        return balNum;
    }

    public void setBalNum(Integer balNum) {
        this.balNum = balNum;
    }

    public String getBundleUnit() {
        return bundleUnit;
    }

    public void setBundleUnit(String bundleUnit) {
        this.bundleUnit = bundleUnit;
    }

    public Integer getBundleBalNum() {
        return bundleBalNum;
    }

    public void setBundleBalNum(Integer bundleBalNum) {
        this.bundleBalNum = bundleBalNum;
    }

    public InventoryProductInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unit);
        // writeValue writes a type tag before the number, which lets a null count pass through the
        // parcel and come back as null.
        dest.writeValue(this.balNum);
        dest.writeString(this.bundleUnit);
        dest.writeValue(this.bundleBalNum);
    }

    /**
     * Reads back in the write order: unit, balNum, bundleUnit, bundleBalNum. Swapping two reads
     * would read a string where a tagged value was written.
     */
    protected InventoryProductInfo(Parcel in) {
        this.unit = in.readString();
        // readValue returns Object, so the cast restores the Integer, and a null written earlier
        // yields null here.
        this.balNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.bundleUnit = in.readString();
        this.bundleBalNum = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<InventoryProductInfo> CREATOR = new Creator<InventoryProductInfo>() {
        @Override
        public InventoryProductInfo createFromParcel(Parcel source) {
            return new InventoryProductInfo(source);
        }

        @Override
        public InventoryProductInfo[] newArray(int size) {
            return new InventoryProductInfo[size];
        }
    };
}
