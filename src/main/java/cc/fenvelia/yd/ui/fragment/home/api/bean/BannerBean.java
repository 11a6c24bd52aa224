/*
 * Read-only holder for one banner of a BannerListBean; only backgroundColor can be changed after
 * the bean exists.
 */
package cc.fenvelia.yd.ui.fragment.home.api.bean;

public class BannerBean {

    private int bannerId;
    private String bannerPic;
    private String bannerValue;
    /**
     * bannerType, skuId and spreadId are boxed, so they read null when no value was set, whereas
     * the int fields read 0.
     */
    private Integer bannerType;
    private String redirectUrl;
    private Long skuId;
    private Long spreadId;
    private int color;
    private String backgroundColor;
    private int typeId;
    private int drawAdvertId;

    public int getBannerId() {
        return bannerId;
    }

    public String getBannerPic() {
        return bannerPic;
    }

    public String getBannerValue() {
        return bannerValue;
    }

    public Integer getBannerType() {
        return bannerType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public Long getSkuId() {
        return skuId;
    }

    public Long getSpreadId() {
        return spreadId;
    }

    public int getColor() {
        return color;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The only setter, so a caller can override the background colour string after the bean is
     * built.
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getDrawAdvertId() {
        return drawAdvertId;
    }
}
