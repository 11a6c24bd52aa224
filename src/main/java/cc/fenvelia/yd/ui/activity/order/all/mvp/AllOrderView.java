/*
 * Callbacks that AllOrderPresenter drives: order pages, order detail, deletion success, the
 * payment-mode flag and session failure, on top of the shopping-cart callbacks.
 */
package cc.fenvelia.yd.ui.activity.order.all.mvp;

import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.AllOrderResponse;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.detail.OrderDetailResponse;

public interface AllOrderView  extends ShoppingCartView {

    void deleteSuccess();

    void getOrders(AllOrderResponse response);

    void getDetail(OrderDetailResponse response);

    @Override
    void onSessionFail();

    void afterDelivery(boolean isSingle);
    //商品加入购物车
    void addSuccess(int count);
}
