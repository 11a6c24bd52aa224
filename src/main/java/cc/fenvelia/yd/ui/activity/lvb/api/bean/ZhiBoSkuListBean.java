/*
 * Describes one product entry in a live room's sku_list. Prices, units, bundle and quantity are
 * all kept as text, and only the id is numeric. It is Parcelable through BaseBean: its own fields
 * are written after BaseBean's fields and read back in the same order. LvbResponse uses CREATOR to
 * rebuild each list element.
 */
package cc.fenvelia.yd.ui.activity.lvb.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

public class ZhiBoSkuListBean extends BaseBean {

    /**
     * A boxed Long, so a missing id can stay null, and writeValue and readValue preserve that
     * null.
     */
    private Long id;
    private String name;
    private String pic;
    private String bundle_sale_price;
    private String bundle_unit;
    private String single_sale_price;
    private String single_unit;
    private String bundle;
    private String quantity;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getBundle_sale_price() {
        return bundle_sale_price;
    }

    public void setBundle_sale_price(String bundle_sale_price) {
        this.bundle_sale_price = bundle_sale_price;
    }

    public String getBundle_unit() {
        return bundle_unit;
    }

    public void setBundle_unit(String bundle_unit) {
        this.bundle_unit = bundle_unit;
    }

    public String getSingle_sale_price() {
        return single_sale_price;
    }

    public void setSingle_sale_price(String single_sale_price) {
        this.single_sale_price = single_sale_price;
    }

    public String getSingle_unit() {
        return single_unit;
    }

    public void setSingle_unit(String single_unit) {
        this.single_unit = single_unit;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Kept explicit, because the Parcel constructor would otherwise remove the no-argument one.
     */
    public ZhiBoSkuListBean() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseBean's data goes first, and the Parcel constructor calls super(in) first to consume
        // it before reading these fields.
        super.writeToParcel(dest, flags);
        // writeValue tags the type before the value, so a null id is written as a null marker
        // instead of throwing.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeString(this.bundle_sale_price);
        dest.writeString(this.bundle_unit);
        dest.writeString(this.single_sale_price);
        dest.writeString(this.single_unit);
        dest.writeString(this.bundle);
        dest.writeString(this.quantity);
    }

    protected ZhiBoSkuListBean(Parcel in) {
        super(in);
        // readValue yields a Long or null from that tag. The cast fails if the stream is
        // misaligned by an order change in writeToParcel.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.pic = in.readString();
        this.bundle_sale_price = in.readString();
        this.bundle_unit = in.readString();
        this.single_sale_price = in.readString();
        this.single_unit = in.readString();
        this.bundle = in.readString();
        this.quantity = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * LvbResponse passes this to createTypedArrayList, so each list element is rebuilt through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<ZhiBoSkuListBean> CREATOR = new Parcelable.Creator<ZhiBoSkuListBean>() {
        @Override
        public ZhiBoSkuListBean createFromParcel(Parcel source) {
            return new ZhiBoSkuListBean(source);
        }

        @Override
        public ZhiBoSkuListBean[] newArray(int size) {
            return new ZhiBoSkuListBean[size];
        }
    };
}
