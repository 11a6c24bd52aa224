/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip yields a fresh empty instance. Any field added needs a matching write
 * and read in the same order.
 */
package cc.fenvelia.yd.ui.activity.card.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ActiveRestaurantListResponse implements Parcelable {

    public ActiveRestaurantListResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected ActiveRestaurantListResponse(Parcel in) {
    }

    public static final Parcelable.Creator<ActiveRestaurantListResponse> CREATOR = new Parcelable.Creator<ActiveRestaurantListResponse>() {
        @Override
        public ActiveRestaurantListResponse createFromParcel(Parcel source) {
            return new ActiveRestaurantListResponse(source);
        }

        @Override
        public ActiveRestaurantListResponse[] newArray(int size) {
            return new ActiveRestaurantListResponse[size];
        }
    };
}
