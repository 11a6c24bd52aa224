/*
 * Wraps the three order-confirmation endpoints declared in ConfirmOrderServer. Each public method
 * gets an Observable from the Retrofit-generated proxy and passes it, with the caller's observer,
 * to RxJavaUtils.toSubscribeOriginal. Results reach the caller only through that observer, never
 * as a return value.
 */
package cc.fenvelia.yd.ui.activity.order.confirm.api;

import cc.fenvelia.yd.base.BaseApi;

import io.reactivex.Observable;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

public class ConfirmOrderApi extends BaseApi {

    ConfirmOrderServer confirmOrderServer;


    public ConfirmOrderApi(String baseUrl) {
        super(baseUrl);
        // The proxy is built from the retrofit instance inherited from BaseApi, so the base URL
        // given to the constructor decides where every endpoint path is resolved.
        confirmOrderServer = retrofit.create(ConfirmOrderServer.class);
    }

    /**
     * Returns a new instance on every call; nothing is cached or reused.
     */
    public static ConfirmOrderApi getInstance(String baseUrl) {
        return new ConfirmOrderApi(baseUrl);
    }

    /**
     * 下单前服务
     *
     * @param observer
     * @param couponId
     */
    public void orderPreview(AbsObserver observer, String couponId, String originString) {

        Observable observable = confirmOrderServer.orderPreview(couponId, originString);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    /**
     * 提交订单
     *
     * @param observer
     * @param originString
     */
    public void submitOrder(AbsObserver observer, String originString) {

        Observable observable = confirmOrderServer.submitOrder(originString);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    /**
     * 查询货到付款
     *
     * @param observer
     * @param cityId
     */
    public void afterDelivery(AbsObserver observer, String cityId) {

        Observable observable = confirmOrderServer.afterDelivery(cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }
}
