/*
 * Secondary banner entry with image and link URLs, a live flag and jump data in type and typeId.
 * The boxed type reads null when absent.
 */
package cc.fenvelia.yd.ui.fragment.home.api.bean.response;

public class ViceBannerBean {

    private int id;
    private Integer type;
    private int typeId;
    private String url;
    private String imgUrl;
    private boolean live;

    public int getId() {
        return id;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isLive() {
        return live;
    }
}
