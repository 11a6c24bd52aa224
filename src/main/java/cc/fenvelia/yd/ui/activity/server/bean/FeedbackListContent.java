/*
 * Holds one entry of a feedback list (product name, feedback type, submit time and remark) and
 * lets it travel in a Parcel. writeToParcel and the Parcel constructor each handle the superclass
 * state first and then the same four fields in the same order, and CREATOR rebuilds an entry
 * through that constructor.
 */
package cc.fenvelia.yd.ui.activity.server.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

public class FeedbackListContent extends BaseBean {

    private String productName;
    private FeedbackListContentType customerFeedbackType;
    private Long submitTime;
    private String remark;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public FeedbackListContentType getCustomerFeedbackType() {
        return customerFeedbackType;
    }

    public void setCustomerFeedbackType(FeedbackListContentType customerFeedbackType) {
        this.customerFeedbackType = customerFeedbackType;
    }

    public Long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Long submitTime) {
        this.submitTime = submitTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first because the Parcel constructor calls super(in) before
        // reading these fields; the field order below differs from the declarations and must stay
        // mirrored in the constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.productName);
        // writeValue is used because submitTime is a boxed Long that can be null, and unboxing a
        // null into writeLong would throw.
        dest.writeValue(this.submitTime);
        dest.writeString(this.remark);
        // The same flags are passed on so the type object is written by its own writeToParcel.
        dest.writeParcelable(this.customerFeedbackType, flags);
    }

    /**
     * Leaves every field null so the entry can be filled through the setters.
     */
    public FeedbackListContent() {
    }

    protected FeedbackListContent(Parcel in) {
        super(in);
        this.productName = in.readString();
        this.submitTime = (Long) in.readValue(Long.class.getClassLoader());
        this.remark = in.readString();
        // Read last to match the write order; the type's class loader lets readParcelable find its
        // CREATOR.
        this.customerFeedbackType = in.readParcelable(FeedbackListContentType.class.getClassLoader());
    }

    public static final Parcelable.Creator<FeedbackListContent> CREATOR = new Parcelable.Creator<FeedbackListContent>() {
        @Override
        public FeedbackListContent createFromParcel(Parcel source) {
            return new FeedbackListContent(source);
        }

        @Override
        public FeedbackListContent[] newArray(int size) {
            return new FeedbackListContent[size];
        }
    };
}
