/*
 * View callbacks for cart actions: a success that carries ShoppingStatusNum, and a separate
 * session-failure signal.
 */
package cc.fenvelia.yd.ui.activity.detail;

import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface ShoppingCartView extends MvpView {
    void addCartSuccess(ShoppingStatusNum shoppingStatusNum);

    void onSessionFail();
}
