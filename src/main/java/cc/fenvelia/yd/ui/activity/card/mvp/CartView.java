/*
 * Callbacks CarPresenter invokes on the cart screen after each request, carrying parsed replies,
 * login state, or a new quantity with the row position it belongs to; errors arrive through the
 * inherited getError.
 */
package cc.fenvelia.yd.ui.activity.card.mvp;

import cc.fenvelia.yd.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderSrockOutResponse;
import cc.fenvelia.yd.ui.activity.card.api.bean.ShoppingListResponse;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface CartView extends MvpView {

    void getShoppingCarList(ShoppingListResponse response);

    void notLoginStatus();

    void loginStatus();

    void updateCartSuccess(int num,int pos);

    void updateCartFail();

    void activeRestaurantList(List<ActiveRestaurantListResponse> lists);

    void orderStrockOut(List<OrderSrockOutResponse> lists);

    void onGetCartTips(String tips);

}
