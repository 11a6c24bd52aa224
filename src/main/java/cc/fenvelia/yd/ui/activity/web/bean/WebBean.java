/*
 * Read-only record with title, desc, url, pic, page, a nested ParamBean and a hasNavbar flag.
 * param may be null, so check it before calling getSkuId.
 */
package cc.fenvelia.yd.ui.activity.web.bean;

public class WebBean {

    private String title;
    private String desc;
    private String url;
    private String pic;
    private String page;
    private ParamBean param;
    private boolean hasNavbar;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }

    public String getPage() {
        return page;
    }

    public ParamBean getParam() {
        return param;
    }

    public boolean isHasNavbar() {
        return hasNavbar;
    }
}
