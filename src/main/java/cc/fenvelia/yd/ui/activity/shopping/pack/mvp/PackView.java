/*
 * Callbacks that PackPresenter uses to deliver a parsed combo list and a parsed product detail,
 * alongside the inherited getError.
 */
package cc.fenvelia.yd.ui.activity.shopping.pack.mvp;

import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.PackShoppingDetailResponse;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.PackShoppingResponse;

public interface PackView extends ShoppingCartView {

    void getHotSellingList(PackShoppingResponse response);

    void findDetailsById(PackShoppingDetailResponse response);
}
