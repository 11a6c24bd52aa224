/*
 * Category header image: a picture URL plus a type code and a brand product id.
 */
package cc.fenvelia.yd.ui.fragment.sort.api.bean.response;

public class HeadImaBean {

    private int type;
    private int brandProductId;
    private String picUrl;

    public int getType() {
        return type;
    }

    public int getBrandProductId() {
        return brandProductId;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
