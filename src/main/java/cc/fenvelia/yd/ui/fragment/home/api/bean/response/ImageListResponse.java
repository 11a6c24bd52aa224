/*
 * Pairs a picture URL with an int type code; both are read-only.
 */
package cc.fenvelia.yd.ui.fragment.home.api.bean.response;

public class ImageListResponse {

    private int type;
    private String picUrl;

    public int getType() {
        return type;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
