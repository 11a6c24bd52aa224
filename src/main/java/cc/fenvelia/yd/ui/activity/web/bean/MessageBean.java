/*
 * Mutable holder for a SKU id, a title and a hasNavbar flag. The flag is false and the strings are
 * null until set.
 */
package cc.fenvelia.yd.ui.activity.web.bean;

public class MessageBean {

    private String skuId;
    private String title;
    private boolean hasNavbar;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHasNavbar() {
        return hasNavbar;
    }

    public void setHasNavbar(boolean hasNavbar) {
        this.hasNavbar = hasNavbar;
    }
}
