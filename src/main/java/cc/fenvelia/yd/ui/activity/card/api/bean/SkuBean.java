/*
 * Holds a SKU's id, name, specification and media file URLs, flattens them into a Parcel after
 * BaseBean's part, and rebuilds them through CREATOR in the same order.
 */
package cc.fenvelia.yd.ui.activity.card.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ralroren.base.adapter.BaseBean;

public class SkuBean extends BaseBean implements Parcelable {

    /**
     * Boxed Long so the id can be null; writeValue keeps the null along with a type tag, and the
     * reader casts back to Long, so changing the type means changing both sides.
     */
    private Long id;
    private List<String> mediaFileUrls;
    private String name;
    private String specification;

    public Long getId() {
        return id;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<String> getMediaFileUrls() {
        return mediaFileUrls;
    }

    public void setMediaFileUrls(List<String> mediaFileUrls) {
        this.mediaFileUrls = mediaFileUrls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SkuBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.id);
        // writeStringList stores a length and then each string; a null list is written as length
        // -1 and createStringArrayList returns null for it, otherwise a new ArrayList with the
        // same strings.
        dest.writeStringList(this.mediaFileUrls);
        dest.writeString(this.name);
        dest.writeString(this.specification);
    }

    protected SkuBean(Parcel in) {
        super(in);
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.mediaFileUrls = in.createStringArrayList();
        this.name = in.readString();
        this.specification = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SkuBean> CREATOR = new Parcelable.Creator<SkuBean>() {
        @Override
        public SkuBean createFromParcel(Parcel source) {
            return new SkuBean(source);
        }

        @Override
        public SkuBean[] newArray(int size) {
            return new SkuBean[size];
        }
    };
}
