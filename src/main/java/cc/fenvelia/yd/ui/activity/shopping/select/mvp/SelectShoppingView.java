/*
 * Callback through which SelectShoppingPresenter delivers a parsed product page, while errors use
 * the inherited getError.
 */
package cc.fenvelia.yd.ui.activity.shopping.select.mvp;

import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;

public interface SelectShoppingView extends ShoppingCartView {

    void getHotSellingList(SellWellResponse response);

}
