/*
 * Holds the header of one home-page zone (name, title, the cai flag, an optional id and two URLs)
 * and is Parcelable so it can be passed between Android components. The constructors set only
 * name, title and cai, and id and contentUrl are set later through their setters.
 */
package cc.fenvelia.yd.ui.fragment.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页专区标题（猜你喜欢或一个厂商专区）
 */
public class ZhuanquItem implements Parcelable {

    private String name;
    private String title;
    private boolean cai;
    private Integer id;
    private String titleUrl;
    private String contentUrl;

    public ZhuanquItem(String name, String title) {
        // Defaults cai to false.
        this(name, title, false);
    }

    /**
     * @param cai 是否为“猜你喜欢”
     */
    public ZhuanquItem(String name, String title, boolean cai) {
        this.name = name;
        this.title = title;
        this.cai = cai;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCai() {
        return cai;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in ZhuanquItem(Parcel): name, title, cai, id,
        // titleUrl, contentUrl. Reordering either side shifts every field that follows.
        dest.writeString(this.name);
        dest.writeString(this.title);
        // The boolean goes out as one byte, 1 for true and 0 for false; reading treats any nonzero
        // byte as true.
        dest.writeByte(this.cai ? (byte) 1 : (byte) 0);
        // writeValue stores a type tag with the value, so a null id survives the round trip.
        dest.writeValue(this.id);
        dest.writeString(this.titleUrl);
        dest.writeString(this.contentUrl);
    }

    protected ZhuanquItem(Parcel in) {
        this.name = in.readString();
        this.title = in.readString();
        this.cai = in.readByte() != 0;
        // readValue needs a class loader, and the cast matches the Integer written by
        // writeToParcel.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.titleUrl = in.readString();
        this.contentUrl = in.readString();
    }

    public static final Creator<ZhuanquItem> CREATOR = new Creator<ZhuanquItem>() {
        @Override
        public ZhuanquItem createFromParcel(Parcel source) {
            return new ZhuanquItem(source);
        }

        @Override
        public ZhuanquItem[] newArray(int size) {
            return new ZhuanquItem[size];
        }
    };
}
