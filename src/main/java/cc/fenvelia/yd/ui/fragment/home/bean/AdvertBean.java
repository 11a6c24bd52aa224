/*
 * Advertisement entry with image and link URLs, a live flag and jump data. type is boxed, so it is
 * null when absent, while typeId defaults to 0.
 */
package cc.fenvelia.yd.ui.fragment.home.bean;

public class AdvertBean {

    private int drawAdvertId;
    private String imgUrl;
    /** 跳转类型，同首页 banner */
    private Integer type;
    private int typeId;
    private String url;
    private boolean live;

    public int getDrawAdvertId() {
        return drawAdvertId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLive() {
        return live;
    }
}
