/*
 * Carries a password and a city id and can cross Parcel boundaries. writeToParcel writes the
 * password string and then the city long. The Parcel constructor reads them back in that same
 * order, so reordering either side would misread both fields.
 */
package cc.fenvelia.yd.ui.activity.user.api.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisteredRequest implements Parcelable {

    private String password;
    private long cityId;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * cityId has no setter, so outside the Parcel constructor it stays 0.
     */
    public long getCityId() {
        return cityId;
    }

    public RegisteredRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.password);
        dest.writeLong(this.cityId);
    }

    protected RegisteredRequest(Parcel in) {
        this.password = in.readString();
        this.cityId = in.readLong();
    }

    public static final Parcelable.Creator<RegisteredRequest> CREATOR = new Parcelable.Creator<RegisteredRequest>() {
        @Override
        public RegisteredRequest createFromParcel(Parcel source) {
            return new RegisteredRequest(source);
        }

        @Override
        public RegisteredRequest[] newArray(int size) {
            return new RegisteredRequest[size];
        }
    };
}
