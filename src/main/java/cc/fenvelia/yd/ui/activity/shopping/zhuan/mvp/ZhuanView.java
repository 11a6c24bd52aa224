/*
 * View contract that adds the promotion-list callback to the cart callbacks of ShoppingCartView.
 */
package cc.fenvelia.yd.ui.activity.shopping.zhuan.mvp;

import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;

public interface ZhuanView extends ShoppingCartView {
    void getHotSellingList(SellWellResponse sellWellResponse);
}
