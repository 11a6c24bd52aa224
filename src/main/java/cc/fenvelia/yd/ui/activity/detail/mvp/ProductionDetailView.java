/*
 * Declares the callbacks that the detail presenter uses to hand results to the screen. It extends
 * ShoppingCartView, which supplies the cart and error callbacks used by ShoppingCartPresenter.
 */
package cc.fenvelia.yd.ui.activity.detail.mvp;

import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.card.api.bean.ShoppingListResponse;
import cc.fenvelia.yd.ui.activity.detail.ShoppingCartView;
import cc.fenvelia.yd.ui.activity.detail.api.bean.MiaoProductionDetailResponse;
import cc.fenvelia.yd.ui.activity.detail.api.bean.ProductionDetailResponse;
import cc.fenvelia.yd.ui.activity.detail.api.bean.SkuCorrelationBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;

import java.util.List;

public interface ProductionDetailView extends ShoppingCartView {

    /**
     * Used for both the standard and the KA detail responses.
     */
    void getProductionDetail(ProductionDetailResponse productionDetailResponse);

    /**
     * An overload for the Miao response; the argument's static type picks which one runs.
     */
    void getProductionDetail(MiaoProductionDetailResponse productionDetailResponse);

    void getSkuCorrelation(List<SkuCorrelationBean> skuCorrelation);

    void purchaseHistorySuccess();

    void getPurchaseHistoryList(List<SkuListBean> purchaseHistoryList);

    void deleteSuccess();

    void getShoppingCarList(ShoppingListResponse response);

    /**
     * count is ShoppingStatusNum's quantity, and orderItems is its order-item list.
     */
    void updateCartSuccess(int count, List<OrderItemBean> orderItems);

    /**
     * Called on every updateShoppingCard failure path, before getError.
     */
    void updateCartFail();

    /**
     * Called instead of loading the cart when no user is stored.
     */
    void notLoginStatus();
}
