/*
 * Describes the sku attached to an order line (ids, name, media file URLs and a sample flag) and
 * is Parcelable so it can be embedded in OrderDetailBean. The parcel order is name, skuId, id, the
 * URL list, then sample. That is not the field declaration order, and the Parcel constructor
 * mirrors the write order exactly.
 */
package cc.fenvelia.yd.ui.activity.order.all.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ralroren.base.adapter.BaseBean;

/**
 * 商品简介
 *
 */
public class OrderDetailSkuBean extends BaseBean {
    private Long id;
    private String name;
    /**
     * Boxed Long like id, so both may be null and are parceled with writeValue to keep that.
     */
    private Long skuId;
    private List<String> mediaFileUrls;
    private boolean sample;

    public void setSample(boolean sample) {
        this.sample = sample;
    }

    public boolean isSample() {
        return sample;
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

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public List<String> getMediaFileUrls() {
        return mediaFileUrls;
    }

    public void setMediaFileUrls(List<String> mediaFileUrls) {
        this.mediaFileUrls = mediaFileUrls;
    }
    
    public OrderDetailSkuBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must match the constructor: name first, then skuId before id.
        dest.writeString(this.name);
        dest.writeValue(this.skuId);
        dest.writeValue(this.id);
        // writeStringList accepts a null list, and createStringArrayList then returns null rather
        // than an empty list.
        dest.writeStringList(this.mediaFileUrls);
        dest.writeByte(this.sample ? (byte) 1 : (byte) 0);

    }

    protected OrderDetailSkuBean(Parcel in) {
        super(in);
        this.name = in.readString();
        this.skuId = (Long) in.readValue(Long.class.getClassLoader());
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.mediaFileUrls = in.createStringArrayList();
        // Any nonzero byte reads as true, matching the 1 or 0 written for sample.
        this.sample = in.readByte() != 0;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrderDetailSkuBean> CREATOR = new Parcelable.Creator<OrderDetailSkuBean>() {
        @Override
        public OrderDetailSkuBean createFromParcel(Parcel source) {
            return new OrderDetailSkuBean(source);
        }

        @Override
        public OrderDetailSkuBean[] newArray(int size) {
            return new OrderDetailSkuBean[size];
        }
    };

}
