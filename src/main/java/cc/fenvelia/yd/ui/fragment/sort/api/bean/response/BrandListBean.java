/*
 * Brand filter entry holding an id and a display name.
 */
package cc.fenvelia.yd.ui.fragment.sort.api.bean.response;

public class BrandListBean {

    private int id;
    private String brandName;

    public int getId() {
        return id;
    }

    public String getBrandName() {
        return brandName;
    }
}
