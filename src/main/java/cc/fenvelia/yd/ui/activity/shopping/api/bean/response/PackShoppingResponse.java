/*
 * Wraps a list of PackShoppingBean under content; the setter stores the given list reference
 * without copying it.
 */
package cc.fenvelia.yd.ui.activity.shopping.api.bean.response;

import java.util.List;

public class PackShoppingResponse {

    private List<PackShoppingBean> content;

    public List<PackShoppingBean> getContent() {
        return content;
    }

    public void setContent(List<PackShoppingBean> content) {
        this.content = content;
    }

}
