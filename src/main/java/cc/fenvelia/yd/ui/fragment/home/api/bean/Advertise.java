/*
 * Holds one advertisement's fields and passes it between Android components as a Parcelable.
 * writeToParcel writes all sixteen fields in one fixed sequence, and the protected Parcel
 * constructor reads them back in exactly that sequence, so the two must always change together.
 * CREATOR routes incoming parcels to that constructor.
 */
package cc.fenvelia.yd.ui.fragment.home.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Advertise implements Parcelable{

    private int drawAdvertId;

    public int getDrawAdvertId() {
        return drawAdvertId;
    }

    public void setDrawAdvertId(int drawAdvertId) {
        this.drawAdvertId = drawAdvertId;
    }

    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    private String backgroundColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * These five strings and meno are public, so callers may set them directly or through the
     * matching getters and setters. Either way, writeToParcel sends them first, in declaration
     * order.
     */
    public String ads_id;
    public String pic_url;
    public String hint;
    public String url;
    public String jump_type;

    public String meno;

    private int id;
    private String redirectUrl;
    /**
     * skuId, spreadId and type are boxed so they can be null. They travel through writeValue and
     * readValue, which keep a null as null instead of turning it into zero.
     */
    private Long skuId;
    private Long spreadId;
    private Integer type;

    private int typeId;

    private boolean live;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public Long getSpreadId() {
        return spreadId;
    }

    public void setSpreadId(Long spreadId) {
        this.spreadId = spreadId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAds_id() {
        return ads_id;
    }

    public void setAds_id(String ads_id) {
        this.ads_id = ads_id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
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

    /**
     * The no-argument constructor leaves every field at its Java default: null for the strings and
     * boxed numbers, 0 for the ints, and false for live.
     */
    public Advertise() {
    }

    public String getMeno() {
        return meno;
    }

    public void setMeno(String meno) {
        this.meno = meno;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parceled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ads_id);
        dest.writeString(this.pic_url);
        dest.writeString(this.hint);
        dest.writeString(this.url);
        dest.writeString(this.jump_type);
        dest.writeString(this.meno);
        dest.writeValue(this.skuId);
        dest.writeValue(this.spreadId);
        dest.writeValue(this.type);
        dest.writeString(this.redirectUrl);
        dest.writeInt(this.typeId);
        // live is sent as an int, 1 for true and 0 for false. It is read back with != 0, so any
        // non-zero int becomes true.
        if (live) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(this.id);
        // drawAdvertId, color and backgroundColor are the last three entries. A new field appended
        // here must also be read last in the Parcel constructor.
        dest.writeInt(this.drawAdvertId);
        dest.writeInt(this.color);
        dest.writeString(this.backgroundColor);
    }

    protected Advertise(Parcel in) {
        this.ads_id = in.readString();
        this.pic_url = in.readString();
        this.hint = in.readString();
        this.url = in.readString();
        this.jump_type = in.readString();
        this.meno = in.readString();
        // readValue returns Object, so each boxed value is cast back to the type writeValue
        // received. A null written there comes back as null.
        this.skuId = (Long) in.readValue(Long.class.getClassLoader());
        this.spreadId = (Long) in.readValue(Long.class.getClassLoader());
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.redirectUrl = in.readString();
        this.typeId = in.readInt();
        this.live = in.readInt() != 0;
        this.id = in.readInt();
        this.drawAdvertId = in.readInt();
        this.color = in.readInt();
        this.backgroundColor = in.readString();
    }

    /**
     * CREATOR is the static field the Parcelable framework looks up. createFromParcel delegates to
     * the protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<Advertise> CREATOR = new Creator<Advertise>() {
        @Override
        public Advertise createFromParcel(Parcel source) {
            return new Advertise(source);
        }

        @Override
        public Advertise[] newArray(int size) {
            return new Advertise[size];
        }
    };
}
