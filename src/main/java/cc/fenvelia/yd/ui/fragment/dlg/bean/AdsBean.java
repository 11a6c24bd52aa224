/*
 * Describes one popup entry and carries it across Parcel boundaries. writeToParcel first writes
 * BaseBean's state, then the twelve own fields in declaration order. The Parcel constructor reads
 * them back in exactly that order, so any change in order or type shifts every later field.
 */
package cc.fenvelia.yd.ui.fragment.dlg.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

public class AdsBean extends BaseBean {

    /**
     * 弹窗优先级，越小越先显示
     */
    private int grade;
    /**
     * 去重标识
     */
    private String resType;
    private String imgUrl;
    private String type;
    private String id;
    private int typeId;
    private boolean live;
    /**
     * guidanceId has a setter but no getter, so it is read back only through the Parcel.
     */
    private int guidanceId;
    private String title;
    private String context;
    /**
     * 即将过期优惠券数量
     */
    private int getCouponToExpire;
    /**
     * 已显示
     */
    private boolean show;

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setGuidanceId(int guidanceId) {
        this.guidanceId = guidanceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    /**
     * The doubled "Get" in this getter's name comes from the field name getCouponToExpire.
     */
    public int getGetCouponToExpire() {
        return getCouponToExpire;
    }

    public void setGetCouponToExpire(int getCouponToExpire) {
        this.getCouponToExpire = getCouponToExpire;
    }

    /**
     * The shown flag survives parceling, so an entry marked shown stays marked when passed to
     * another component.
     */
    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first, to match super(in) at the top of the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.grade);
        dest.writeString(this.resType);
        dest.writeString(this.imgUrl);
        dest.writeString(this.type);
        dest.writeString(this.id);
        dest.writeInt(this.typeId);
        // Booleans are written as one byte, 1 for true and 0 for false. The matching read treats
        // any nonzero byte as true.
        dest.writeByte(this.live ? (byte) 1 : (byte) 0);
        dest.writeInt(this.guidanceId);
        dest.writeString(this.title);
        dest.writeString(this.context);
        dest.writeInt(this.getCouponToExpire);
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
    }

    public AdsBean() {
    }

    /**
     * Reads the same types in the same order that writeToParcel wrote them: BaseBean's part
     * through super(in), then ints, strings and bytes field by field.
     */
    protected AdsBean(Parcel in) {
        super(in);
        this.grade = in.readInt();
        this.resType = in.readString();
        this.imgUrl = in.readString();
        this.type = in.readString();
        this.id = in.readString();
        this.typeId = in.readInt();
        this.live = in.readByte() != 0;
        this.guidanceId = in.readInt();
        this.title = in.readString();
        this.context = in.readString();
        this.getCouponToExpire = in.readInt();
        this.show = in.readByte() != 0;
    }

    /**
     * Android needs this static CREATOR field to rebuild AdsBean from a Parcel; newArray only
     * allocates the array.
     */
    public static final Parcelable.Creator<AdsBean> CREATOR = new Parcelable.Creator<AdsBean>() {
        @Override
        public AdsBean createFromParcel(Parcel source) {
            return new AdsBean(source);
        }

        @Override
        public AdsBean[] newArray(int size) {
            return new AdsBean[size];
        }
    };
}
