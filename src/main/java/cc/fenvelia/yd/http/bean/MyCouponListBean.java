/*
 * Holds one page of a coupon list: the current, pageSize and total paging values and the coupons
 * on that page as DataBean items. DataBean repeats the coupon fields of CouponInfoBean without its
 * selection flag and adds usageStatus and description, and it can be parcelled on its own; the
 * page wrapper itself is a plain holder with no parcel support. Within DataBean, writeToParcel,
 * readFromParcel and the Parcel constructor share one field order that must stay in step.
 */
package cc.fenvelia.yd.http.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ralroren.base.adapter.BaseBean;

public class MyCouponListBean {

  private int current;
  private int pageSize;
  private int total;
  /**
   * No list is created here, so getData returns null until setData or a deserializer supplies one.
   */
  private List<DataBean> data;

  public int getCurrent() {
    return current;
  }

  public void setCurrent(int current) {
    this.current = current;
  }

  public int getPageSize() {
    return pageSize;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public int getTotal() {
    return total;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public List<DataBean> getData() {
    return data;
  }

  public void setData(List<DataBean> data) {
    this.data = data;
  }

  /**
   * A coupon entry that inherits BaseBean's parcel handling and extends it with its own fields.
   */
  @SuppressLint("ParcelCreator")
  public static class DataBean extends BaseBean {

    private int usageStatus;
    private String description;


    private int couponSeqId;
    private String picUrl;
    private String couponName;
    private String couponTypeName;
    private String validityDate;
    private double conditionOrderAmount;
    private double discountAmount;
    private String conditionDesc;

    public int getUsageStatus() {
      return usageStatus;
    }

    public void setUsageStatus(int usageStatus) {
      this.usageStatus = usageStatus;
    }

    public String getDescription() {
      return description;
    }

    public void setDescription(String description) {
      this.description = description;
    }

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

    @Override
    public void writeToParcel(Parcel parcel, int i) {
      super.writeToParcel(parcel, i);
      parcel.writeInt(couponSeqId);
      parcel.writeString(picUrl);
      parcel.writeString(couponName);
      parcel.writeString(couponTypeName);
      parcel.writeString(validityDate);
      parcel.writeDouble(conditionOrderAmount);
      parcel.writeDouble(discountAmount);
      parcel.writeString(conditionDesc);

      // usageStatus and description come after all the shared coupon fields, so both readers must
      // read them last and in this order.
      parcel.writeInt(usageStatus);
      parcel.writeString(description);
    }

    /**
     * Reads only this class's fields, in the same order writeToParcel writes them after BaseBean's
     * data; the parcel must already sit at couponSeqId.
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

      usageStatus = parcel.readInt();
      description = parcel.readString();
    }

    public DataBean() {}

    /**
     * Used by CREATOR; super(parcel) consumes BaseBean's data first, matching the
     * super.writeToParcel call at the start of writeToParcel.
     */
    protected DataBean(Parcel parcel) {
      super(parcel);
      couponSeqId = parcel.readInt();
      picUrl = parcel.readString();
      couponName = parcel.readString();
      couponTypeName = parcel.readString();
      validityDate = parcel.readString();
      conditionOrderAmount = parcel.readDouble();
      discountAmount = parcel.readDouble();
      conditionDesc = parcel.readString();

      usageStatus = parcel.readInt();
      description = parcel.readString();
    }

    /**
     * Rebuilds DataBean items, not the page wrapper, when a parcel is read; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<DataBean> CREATOR = new Creator<DataBean>() {
      @Override
      public DataBean createFromParcel(Parcel in) {
        return new DataBean(in);
      }

      @Override
      public DataBean[] newArray(int size) {
        return new DataBean[size];
      }
    };


  }
}
