/*
 * Declares the callbacks that OrderPresenter uses to hand parsed results and failures to the
 * order-confirmation screen. Each method matches exactly one presenter request.
 */
package cc.fenvelia.yd.ui.activity.order.confirm.mvp;

import cc.fenvelia.yd.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import cc.fenvelia.yd.ui.activity.coupon.api.bean.CouponListBean;
import cc.fenvelia.yd.ui.activity.order.confirm.api.bean.ConfimOrderResponse;
import cc.fenvelia.yd.ui.activity.order.confirm.api.bean.FailOrderResponse;
import cc.fenvelia.yd.ui.activity.pay.bean.PayStyleResult;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface OrderView extends MvpView {
    void getConfirmOrder(List<ConfimOrderResponse> confimOrderResponseList);
    /**
     * Receives the id of the first SuccessOrderResponse in the submit reply.
     */
    void submitOrderSuccess(Long orderId);//返回的成功
    /**
     * Receives null whenever the submit reply is missing, empty or unreadable; receives a parsed
     * bean only when an error body parses.
     */
    void submitOrderFail(FailOrderResponse failOrderResponse);//提交订单失败
    void getAvailableCoupon(List<CouponListBean> couponListBeans);//返回优惠券的信息
    void getPayStyle(List<PayStyleResult> payStyleResult);//支付方式
    /**
     * Receives AfterDeliveryResponse.isSingleValue() from the decrypted after-delivery reply.
     */
    void afterDelivery(boolean displayAfterDeliveryPay);//是否显示
    void activeRestaurantList(List<ActiveRestaurantListResponse> activeRestaurantListResponseList);//查询所有运营中的企事业单位id，名称接口
}
