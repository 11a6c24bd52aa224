/*
 * Parcelable holder for one message-center entry. It carries an id, type, title, content, creation
 * time and a start string, and is copied between Android components through a Parcel.
 */
package cc.fenvelia.yd.ui.activity.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

/**
 * @Desc explain :消息中心的数据类
 */
public class MessageBean extends BaseBean {

    private Long id;
    private String type;
    private String TitleStr;
    private String contentStr;
    private String createTime;
    private String start;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitleStr() {
        return TitleStr;
    }

    public void setTitleStr(String titleStr) {
        TitleStr = titleStr;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }


    public MessageBean() {
    }

    /**
     * Reads the fields after the superclass state and in exactly the order writeToParcel writes
     * them; changing either order alone would shift values into the wrong fields.
     */
    protected MessageBean(Parcel in) {
        super(in);
        // readValue pairs with writeValue below, so a null id survives the round trip.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.TitleStr = in.readString();
        this.contentStr = in.readString();
        this.createTime = in.readString();
        this.type = in.readString();
        this.start = in.readString();
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.id);
        dest.writeString(this.TitleStr);
        dest.writeString(this.contentStr);
        dest.writeString(this.createTime);
        dest.writeString(this.type);
        dest.writeString(this.start);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild MessageBean objects from a Parcel;
     * newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<MessageBean> CREATOR = new Parcelable.Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel source) {
            return new MessageBean(source);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
