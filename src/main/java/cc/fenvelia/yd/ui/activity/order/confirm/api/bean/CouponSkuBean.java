/*
 * Carries a coupon SKU's name, specification, unit labels, bundle flag and media URLs, and
 * implements Parcelable so it can be passed in a Bundle or Intent. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and that order differs from the
 * declaration order.
 */
package cc.fenvelia.yd.ui.activity.order.confirm.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CouponSkuBean implements Parcelable {
    private String name;
    private String specification;
    private String singleUnit;
    private String bundleUnit;
    private boolean bundle;
    private List<String> mediaFileUrls;

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }


    public boolean isBundle() {
        return bundle;
    }

    public void setBundle(boolean bundle) {
        this.bundle = bundle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getMediaFileUrls() {
        return mediaFileUrls;
    }

    public void setMediaFileUrls(List<String> mediaFileUrls) {
        this.mediaFileUrls = mediaFileUrls;
    }

    public String getSingleUnit() {
        return singleUnit;
    }

    public void setSingleUnit(String singleUnit) {
        this.singleUnit = singleUnit;
    }

    public String getBundleUnit() {
        return bundleUnit;
    }

    public void setBundleUnit(String bundleUnit) {
        this.bundleUnit = bundleUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeStringList(this.mediaFileUrls);
        dest.writeString(this.singleUnit);
        dest.writeString(this.bundleUnit);
        // The boolean is written as one byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.bundle ? (byte) 1 : (byte) 0);
        dest.writeString(this.specification);
    }

    public CouponSkuBean() {
    }

    protected CouponSkuBean(Parcel in) {
        this.name = in.readString();
        this.mediaFileUrls = in.createStringArrayList();
        this.singleUnit = in.readString();
        this.bundleUnit = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 written above.
        this.bundle = in.readByte() != 0;
        this.specification = in.readString();
    }

    /**
     * Parcelable needs this to read instances back; newArray returns an array whose slots are all
     * null.
     */
    public static final Parcelable.Creator<CouponSkuBean> CREATOR = new Parcelable.Creator<CouponSkuBean>() {
        @Override
        public CouponSkuBean createFromParcel(Parcel source) {
            return new CouponSkuBean(source);
        }

        @Override
        public CouponSkuBean[] newArray(int size) {
            return new CouponSkuBean[size];
        }
    };
}
