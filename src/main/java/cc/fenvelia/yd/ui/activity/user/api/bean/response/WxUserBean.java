/*
 * Carries six strings across Parcel boundaries. writeToParcel writes openid, nickname, headimgurl,
 * telephone, code and cityId in that order, and the Parcel constructor reads them in the same
 * order, so adding a field means changing both together. Only nickname and headimgurl can be read
 * from outside, and only telephone, code and cityId can be set. openid moves only through the
 * Parcel.
 */
package cc.fenvelia.yd.ui.activity.user.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信用户信息，绑定手机号时带上手机号、验证码、城市回传
 */
public class WxUserBean implements Parcelable {

    private String openid;
    private String nickname;
    private String headimgurl;
    private String telephone;
    private String code;
    private String cityId;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * cityId is a String here, unlike the long used in LoginRequest and RegisteredRequest, so
     * callers convert the numeric id to text before setting it.
     */
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public WxUserBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.openid);
        dest.writeString(this.nickname);
        dest.writeString(this.headimgurl);
        dest.writeString(this.telephone);
        dest.writeString(this.code);
        dest.writeString(this.cityId);
    }

    protected WxUserBean(Parcel in) {
        this.openid = in.readString();
        this.nickname = in.readString();
        this.headimgurl = in.readString();
        this.telephone = in.readString();
        this.code = in.readString();
        this.cityId = in.readString();
    }

    public static final Parcelable.Creator<WxUserBean> CREATOR = new Parcelable.Creator<WxUserBean>() {
        @Override
        public WxUserBean createFromParcel(Parcel source) {
            return new WxUserBean(source);
        }

        @Override
        public WxUserBean[] newArray(int size) {
            return new WxUserBean[size];
        }
    };
}
