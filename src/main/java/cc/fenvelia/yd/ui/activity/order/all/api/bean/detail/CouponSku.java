/*
 * Describes the product behind a single order item: a SKU id and a product id, name, image URLs,
 * single and bundle units, a specification note and a sample flag. It is written to and read from
 * a Parcel after the base class data, with both sides using the same field order. CouponOrderItems
 * nests it through writeParcelable.
 */
package cc.fenvelia.yd.ui.activity.order.all.api.bean.detail;

import android.os.Parcel;

import java.util.List;

import net.ralroren.base.adapter.BaseBean;

public class CouponSku extends BaseBean {
    /**
     * skuId and id are separate boxed Long values, and both go through writeValue and readValue,
     * so either can be null after unparceling.
     */
    private Long skuId;
    //产品名称
    private String name;
    //图片地址
    private List<String> mediaFileUrls;
    //商品解绑单位
    private String singleUnit;
    //商品组合单位
    private String bundleUnit;
    //商品Id
    private Long id;
    //备注
    private String specification;
    //是否样品
    private boolean sample;

    public void setSample(boolean sample) {
        this.sample = sample;
    }

    public boolean isSample() {
        return sample;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public CouponSku() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.skuId);
        dest.writeString(this.name);
        // writeStringList stores the list length and then each string. A null list is written as a
        // marker that createStringArrayList turns back into null, and any other list comes back as
        // a new ArrayList.
        dest.writeStringList(this.mediaFileUrls);
        dest.writeString(this.singleUnit);
        dest.writeString(this.bundleUnit);
        dest.writeValue(this.id);
        dest.writeString(this.specification);
        // sample is written as one byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.sample ? (byte) 1 : (byte) 0);
    }

    protected CouponSku(Parcel in) {
        super(in);
        // Reads match writeToParcel one for one; a field added to only one side misaligns every
        // read after it.
        this.skuId = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.mediaFileUrls = in.createStringArrayList();
        this.singleUnit = in.readString();
        this.bundleUnit = in.readString();
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.specification = in.readString();
        this.sample = in.readByte() != 0;
    }

    public static final Creator<CouponSku> CREATOR = new Creator<CouponSku>() {
        @Override
        public CouponSku createFromParcel(Parcel source) {
            return new CouponSku(source);
        }

        @Override
        public CouponSku[] newArray(int size) {
            return new CouponSku[size];
        }
    };
}
