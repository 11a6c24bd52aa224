/*
 * Mutable holder for one category entry: id, name, picture URL, an icon resource id, an allType
 * flag, a type code and a position string.
 */
package cc.fenvelia.yd.ui.fragment.home.api.bean.response;

public class CommonCategoryListResponse {

    private int id;
    private String name;
    private String picUrl;
    /**
     * Stays 0 unless it is set, just as allType stays false.
     */
    private int allIconResId;
    private boolean allType;
    private int type;
    private String position;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getAllIconResId() {
        return allIconResId;
    }

    public void setAllIconResId(int allIconResId) {
        this.allIconResId = allIconResId;
    }

    public boolean isAllType() {
        return allType;
    }

    public void setAllType(boolean allType) {
        this.allType = allType;
    }

    public int getType() {
        return type;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
