/*
 * Describes one promotion area entry, with its id, title, links and subtitle, plus a local
 * isSelect flag, and parcels itself on top of BaseBean. Both writeToParcel and the parcel
 * constructor handle the BaseBean part first. They then handle contentUrl, id, titleName, titleUrl
 * and the flag, in that order.
 */
package cc.fenvelia.yd.ui.fragment.sort.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

public class PromotionListBean extends BaseBean {
    /**
     * contentUrl :
     * id : 21
     * titleName : 积分专区
     * titleUrl :
     */
    private String contentUrl;
    private String subTitle;
    private Integer id;
    /**
     * Starts false for every new entry and is carried through parcels as one byte, with 1 for
     * true.
     */
    private boolean isSelect = false;
    private String titleName;
    private String titleUrl;


    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public PromotionListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class data goes first, matching super(in) at the start of the parcel
        // constructor; writing it anywhere else would shift every later read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.contentUrl);
        dest.writeValue(this.id);
        dest.writeString(this.titleName);
        dest.writeString(this.titleUrl);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected PromotionListBean(Parcel in) {
        super(in);
        this.contentUrl = in.readString();
        // id was written with writeValue, so a null id comes back as null instead of 0.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.titleName = in.readString();
        this.titleUrl = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    /**
     * Recreates entries through the parcel constructor whenever Android unparcels this type.
     */
    public static final Creator<PromotionListBean> CREATOR = new Creator<PromotionListBean>() {
        @Override
        public PromotionListBean createFromParcel(Parcel source) {
            return new PromotionListBean(source);
        }

        @Override
        public PromotionListBean[] newArray(int size) {
            return new PromotionListBean[size];
        }
    };
}
