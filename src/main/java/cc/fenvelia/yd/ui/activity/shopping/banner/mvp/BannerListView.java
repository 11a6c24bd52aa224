/*
 * Banner-list view contract: it adds delivery of a fetched product page to the inherited
 * shopping-cart callbacks.
 */
package cc.fenvelia.yd.ui.activity.shopping.banner.mvp;

import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;

public interface BannerListView extends ShoppingCartView {
    void getHotSellingList(SellWellResponse data);
}
