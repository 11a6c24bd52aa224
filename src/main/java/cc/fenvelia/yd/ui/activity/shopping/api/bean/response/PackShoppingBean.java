/*
 * Carries one shopping item with an id, a name, a media URL and two prices (comPrice and
 * salePrice), and lets it pass between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor handle the fields in one shared order, after BaseBean's own state, and
 * CREATOR is what Android calls to rebuild instances from a parcel.
 */
package cc.fenvelia.yd.ui.activity.shopping.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

public class PackShoppingBean extends BaseBean{
    private double comPrice;
    /**
     * Boxed so the id can be null; it is parceled with writeValue/readValue, which keep that null.
     */
    private Integer comProId;
    private String comProName;
    private String mediaUrl;
    private double salePrice;

    public double getComPrice() {
        return comPrice;
    }

    public void setComPrice(double comPrice) {
        this.comPrice = comPrice;
    }

    public Integer getComProId() {
        return comProId;
    }

    public void setComProId(Integer comProId) {
        this.comProId = comProId;
    }

    public String getComProName() {
        return comProName;
    }

    public void setComProName(String comProName) {
        this.comProName = comProName;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first, matching super(in) in the Parcel constructor. The fields
        // after it must stay in the same order as the reads there, or each value lands in the
        // wrong field.
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.comPrice);
        dest.writeValue(this.comProId);
        dest.writeString(this.comProName);
        dest.writeString(this.mediaUrl);
        dest.writeDouble(this.salePrice);
    }

    public PackShoppingBean() {
    }

    protected PackShoppingBean(Parcel in) {
        super(in);
        this.comPrice = in.readDouble();
        // readValue returns the boxed Integer or null, so a null id written above comes back as
        // null rather than 0.
        this.comProId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.comProName = in.readString();
        this.mediaUrl = in.readString();
        this.salePrice = in.readDouble();
    }

    public static final Parcelable.Creator<PackShoppingBean> CREATOR = new Parcelable.Creator<PackShoppingBean>() {
        @Override
        public PackShoppingBean createFromParcel(Parcel source) {
            return new PackShoppingBean(source);
        }

        @Override
        public PackShoppingBean[] newArray(int size) {
            return new PackShoppingBean[size];
        }
    };
}
