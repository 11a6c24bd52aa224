/*
 * Holds one name for a feedback content category and carries it across Parcel boundaries.
 * writeToParcel writes the name after BaseBean's own state, and the Parcel constructor reads it
 * back in that same order. Superclass state must come first on both sides.
 */
package cc.fenvelia.yd.ui.activity.server.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

public class FeedbackListContentType extends BaseBean {

    private String name;

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
    }

    public FeedbackListContentType() {
    }

    protected FeedbackListContentType(Parcel in) {
        super(in);
        this.name = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel. It hands the
     * Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<FeedbackListContentType> CREATOR = new Parcelable.Creator<FeedbackListContentType>() {
        @Override
        public FeedbackListContentType createFromParcel(Parcel source) {
            return new FeedbackListContentType(source);
        }

        @Override
        public FeedbackListContentType[] newArray(int size) {
            return new FeedbackListContentType[size];
        }
    };
}
