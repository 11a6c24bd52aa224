/*
 * Holds a guidance entry as six plain fields with getters and setters and no validation. Unlike
 * Advertise it is not Parcelable, and type is a String here. Ints default to 0, live to false and
 * strings to null until set.
 */
package cc.fenvelia.yd.ui.fragment.home.api.bean;

public class GuidancesBean {

    private int guidanceId;
    private String mediaFileUrl;
    private String type;
    private String brandProductId;
    private int typeId;
    private boolean live;

    public int getGuidanceId() {
        return guidanceId;
    }

    public void setGuidanceId(int guidanceId) {
        this.guidanceId = guidanceId;
    }

    public String getMediaFileUrl() {
        return mediaFileUrl;
    }

    public void setMediaFileUrl(String mediaFileUrl) {
        this.mediaFileUrl = mediaFileUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBrandProductId() {
        return brandProductId;
    }

    public void setBrandProductId(String brandProductId) {
        this.brandProductId = brandProductId;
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
}
