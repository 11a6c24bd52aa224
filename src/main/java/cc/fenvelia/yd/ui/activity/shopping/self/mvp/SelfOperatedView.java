/*
 * Adds the product-page callback to the cart callbacks inherited through ShoppingCartView.
 */
package cc.fenvelia.yd.ui.activity.shopping.self.mvp;

import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;

public interface SelfOperatedView extends ShoppingCartView {
    void getHotSellingList(SellWellResponse sellWellResponse);
}
