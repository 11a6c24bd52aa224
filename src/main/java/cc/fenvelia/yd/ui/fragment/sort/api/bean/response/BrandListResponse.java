/*
 * Wraps the list of brands that a category can be filtered by.
 */
package cc.fenvelia.yd.ui.fragment.sort.api.bean.response;

import java.util.List;

public class BrandListResponse {

    private List<BrandListBean> brandList;

    public List<BrandListBean> getBrandList() {
        return brandList;
    }
}
