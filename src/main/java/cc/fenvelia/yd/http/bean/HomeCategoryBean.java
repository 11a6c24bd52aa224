/*
 * Describes one category entry with an integer id, a display name and an icon address kept as an
 * unvalidated string.
 */
package cc.fenvelia.yd.http.bean;

public class HomeCategoryBean {

    private int categoryId;
    private String appCategoryName;
    /**
     * Stored as given; loading the icon or falling back when it is missing is left to the caller.
     */
    private String iconUrl;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getAppCategoryName() {
        return appCategoryName;
    }

    public void setAppCategoryName(String appCategoryName) {
        this.appCategoryName = appCategoryName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
