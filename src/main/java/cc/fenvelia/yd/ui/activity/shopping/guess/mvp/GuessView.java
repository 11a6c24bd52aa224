/*
 * View contract for the guess screen, adding a callback that receives the parsed suggestion list.
 */
package cc.fenvelia.yd.ui.activity.shopping.guess.mvp;

import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;

public interface GuessView extends ShoppingCartView {
    void getHotSellingList(SellWellResponse data);
}
