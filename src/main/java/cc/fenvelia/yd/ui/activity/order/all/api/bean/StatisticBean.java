/*
 * Holds one row of order statistics for a time period (year, quarter, month, week, a period label,
 * the traded amount, an unpaid count and a fully-paid flag) and carries it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must stay in step: the base
 * class part goes first, then the eight fields in one fixed order. The framework rebuilds
 * instances through CREATOR.
 */
package cc.fenvelia.yd.ui.activity.order.all.api.bean;

import android.os.Parcel;

import net.ralroren.base.adapter.BaseBean;

public class StatisticBean extends BaseBean {
    /**
     * The four period fields are boxed Integer so that a missing value can stay null; writeValue
     * records that null and readValue brings it back, which writeInt could not do.
     */
    private Integer year; //年
    private Integer quarter; //季度
    private Integer month;// 月
    private Integer week; //周 （0代表全部）
    private String periodWeek; //某周的时间周期（时间周期类型标识，例如月或季度：：2017年第一季度）
    private double amount; //搜索周期产生的交易额，周对应的日期
    /**
     * Stored as an int count rather than a money value, unlike amount, which is a double.
     */
    private int unpaidAmount; //该周未支付的订单
    private boolean payUp; //是否全额付款 true 全额付款 / false 未全额付款

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getQuarter() {
        return quarter;
    }

    public void setQuarter(Integer quarter) {
        this.quarter = quarter;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getWeek() {
        return week;
    }

    public void setWeek(Integer week) {
        this.week = week;
    }

    public String getPeriodWeek() {
        return periodWeek;
    }

    public void setPeriodWeek(String periodWeek) {
        this.periodWeek = periodWeek;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getUnpaidAmount() {
        return unpaidAmount;
    }

    public void setUnpaidAmount(int unpaidAmount) {
        this.unpaidAmount = unpaidAmount;
    }

    public boolean isPayUp() {
        return payUp;
    }

    public void setPayUp(boolean payUp) {
        this.payUp = payUp;
    }

    public StatisticBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes its own data first, and the Parcel constructor calls super(in)
        // first, so both sides meet the base data at the same position.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.year);
        dest.writeValue(this.quarter);
        dest.writeValue(this.month);
        dest.writeValue(this.week);
        dest.writeString(this.periodWeek);
        dest.writeDouble(this.amount);
        dest.writeInt(this.unpaidAmount);
        // payUp goes out as one byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.payUp ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads follow exactly the write order. Adding, removing or reordering a field on only one
     * side shifts every later read and gives wrong values, for example a quarter read into year.
     */
    protected StatisticBean(Parcel in) {
        super(in);
        this.year = (Integer) in.readValue(Integer.class.getClassLoader());
        this.quarter = (Integer) in.readValue(Integer.class.getClassLoader());
        this.month = (Integer) in.readValue(Integer.class.getClassLoader());
        this.week = (Integer) in.readValue(Integer.class.getClassLoader());
        this.periodWeek = in.readString();
        this.amount = in.readDouble();
        this.unpaidAmount = in.readInt();
        this.payUp = in.readByte() != 0;
    }

    public static final Creator<StatisticBean> CREATOR = new Creator<StatisticBean>() {
        @Override
        public StatisticBean createFromParcel(Parcel source) {
            return new StatisticBean(source);
        }

        @Override
        public StatisticBean[] newArray(int size) {
            return new StatisticBean[size];
        }
    };
}
