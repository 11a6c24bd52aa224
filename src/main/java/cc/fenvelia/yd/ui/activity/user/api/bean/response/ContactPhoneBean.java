/*
 * Carries a telephone number and its description, filled by setters or the two-argument
 * constructor, and passed between Android components as a Parcelable built on BaseBean.
 */
package cc.fenvelia.yd.ui.activity.user.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

public class ContactPhoneBean extends BaseBean {
    /**
     * 电话
     */
    private String telephone;

    /**
     * 描述
     */
    private String description;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first, then telephone and description; the Parcel constructor
        // reads them back in exactly this order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.telephone);
        dest.writeString(this.description);
    }

    public ContactPhoneBean() {
    }

    public ContactPhoneBean(String telephone, String description) {
        this.telephone = telephone;
        this.description = description;
    }

    protected ContactPhoneBean(Parcel in) {
        // super(in) must consume BaseBean's fields before the two strings are read.
        super(in);
        this.telephone = in.readString();
        this.description = in.readString();
    }

    /**
     * Required by Parcelable: rebuilds instances through the protected Parcel constructor and
     * sizes arrays for bulk unparcelling.
     */
    public static final Parcelable.Creator<ContactPhoneBean> CREATOR = new Parcelable.Creator<ContactPhoneBean>() {
        @Override
        public ContactPhoneBean createFromParcel(Parcel source) {
            return new ContactPhoneBean(source);
        }

        @Override
        public ContactPhoneBean[] newArray(int size) {
            return new ContactPhoneBean[size];
        }
    };
}
