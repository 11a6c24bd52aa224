/*
 * Carries one coupon's display and amount data and lets it travel between Android components as a
 * Parcelable. writeToParcel first lets BaseBean write its own data, then writes the coupon fields
 * in a fixed order. The Parcel constructor, used by CREATOR, reads BaseBean's part through
 * super(parcel) and then the same fields in the same order. Any field that is added, removed or
 * reordered must be changed in writeToParcel, readFromParcel and the constructor together, or
 * later reads will pick up the wrong values.
 */
package cc.fenvelia.yd.http.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

@SuppressLint("ParcelCreator")
public class CouponInfoBean extends BaseBean implements Parcelable {

    private int couponSeqId;
    private String picUrl;
    private String couponName;
    private String couponTypeName;//优惠类型
    private String validityDate;
    private double conditionOrderAmount;
    private double discountAmount;
    private String conditionDesc;

    /**
     * Selection flag kept with the coupon; it goes into the parcel as one byte, 1 for true and 0
     * for false, and reads back as true for any non-zero byte.
     */
    private boolean isSelect;


    public int getCouponSeqId() {
        return couponSeqId;
    }

    public void setCouponSeqId(int couponSeqId) {
        this.couponSeqId = couponSeqId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponTypeName() {
        return couponTypeName;
    }

    public void setCouponTypeName(String couponTypeName) {
        this.couponTypeName = couponTypeName;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public double getConditionOrderAmount() {
        return conditionOrderAmount;
    }

    public void setConditionOrderAmount(double conditionOrderAmount) {
        this.conditionOrderAmount = conditionOrderAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getConditionDesc() {
        return conditionDesc;
    }

    public void setConditionDesc(String conditionDesc) {
        this.conditionDesc = conditionDesc;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special objects such as file descriptors in the parcelled data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // BaseBean's data must come first because the Parcel constructor reads it through
        // super(parcel) before the coupon fields.
        super.writeToParcel(parcel, i);
        parcel.writeInt(couponSeqId);
        parcel.writeString(picUrl);
        parcel.writeString(couponName);
        parcel.writeString(couponTypeName);
        parcel.writeString(validityDate);
        parcel.writeDouble(conditionOrderAmount);
        parcel.writeDouble(discountAmount);
        parcel.writeString(conditionDesc);
        parcel.writeByte((byte) (isSelect ? 1 : 0));
    }

    /**
     * Reads the coupon fields in the order writeToParcel writes them after the BaseBean data, so
     * the parcel must already be positioned at couponSeqId; BaseBean's own fields are not read
     * here.
     */
    public void readFromParcel(Parcel parcel) {
        couponSeqId = parcel.readInt();
        picUrl = parcel.readString();
        couponName = parcel.readString();
        couponTypeName = parcel.readString();
        validityDate = parcel.readString();
        conditionOrderAmount = parcel.readDouble();
        discountAmount = parcel.readDouble();
        conditionDesc = parcel.readString();
        isSelect = parcel.readByte() != 0;
    }

    public CouponInfoBean() {}

    /**
     * Rebuilds a coupon from a parcel written by writeToParcel and is reached through
     * CREATOR.createFromParcel.
     */
    protected CouponInfoBean(Parcel parcel) {
        super(parcel);
        couponSeqId = parcel.readInt();
        picUrl = parcel.readString();
        couponName = parcel.readString();
        couponTypeName = parcel.readString();
        validityDate = parcel.readString();
        conditionOrderAmount = parcel.readDouble();
        discountAmount = parcel.readDouble();
        conditionDesc = parcel.readString();
        isSelect = parcel.readByte() != 0;
    }

    /**
     * Lets Android rebuild CouponInfoBean instances and arrays when unparcelling; newArray returns
     * an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<CouponInfoBean> CREATOR = new Creator<CouponInfoBean>() {
        @Override
        public CouponInfoBean createFromParcel(Parcel in) {
            return new CouponInfoBean(in);
        }

        @Override
        public CouponInfoBean[] newArray(int size) {
            return new CouponInfoBean[size];
        }
    };

}
