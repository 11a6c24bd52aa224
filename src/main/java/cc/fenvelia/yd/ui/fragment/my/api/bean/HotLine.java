/*
 * Holds hotline contact data, namely a phone number, a time period, and a salesman's name and
 * phone, which MyPresenter parses from decrypted JSON. It can also be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the four
 * strings in the same order, and CREATOR rebuilds instances through that constructor.
 */
package cc.fenvelia.yd.ui.fragment.my.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HotLine  implements Parcelable {
    /**
     * 销售员名称
     */
    private String salesman;
    /**
     * 销售员电话
     */
    private String salesmanTel;
    /**
     * 时间段
     */
    private String period;
    /**
     * 电话
     */
    private String telphone;

    public String getSalesman() {
        return salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public String getSalesmanTel() {
        return salesmanTel;
    }

    public void setSalesmanTel(String salesmanTel) {
        this.salesmanTel = salesmanTel;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    /**
     * This public no-argument constructor lets GsonUtil.jsonToBean create an empty instance and
     * then fill its fields from the JSON.
     */
    public HotLine(){

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout: telphone, period, salesman, salesmanTel.
        // It differs from the order the fields are declared in, and the constructor below must
        // read in the same order.
        dest.writeString(this.telphone);
        dest.writeString(this.period);
        dest.writeString(this.salesman);
        dest.writeString(this.salesmanTel);
    }

    /**
     * All four values are strings, so a mismatched read order would not fail. It would silently
     * put, for example, period into telphone.
     */
    protected HotLine(Parcel in) {
        this.telphone = in.readString();
        this.period = in.readString();
        this.salesman = in.readString();
        this.salesmanTel = in.readString();
    }

    public static final Parcelable.Creator<HotLine> CREATOR = new Parcelable.Creator<HotLine>() {
        @Override
        public HotLine createFromParcel(Parcel source) {
            return new HotLine(source);
        }

        @Override
        public HotLine[] newArray(int size) {
            return new HotLine[size];
        }
    };
}
