/*
 * Declares three Retrofit endpoints, each returning an Observable of EncryptBean. The paths are
 * relative and resolve against the base URL of the Retrofit instance that creates the proxy.
 */
package cc.fenvelia.yd.ui.activity.order.confirm.api;

import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ConfirmOrderServer {

    /**
     * 下单前服务
     *
     * @param couponId
     * @param originString
     * @return
     */
    @POST("api/app/cus/order/preview")
    Observable<EncryptBean> orderPreview(@Query("couponId") String couponId, @Body String originString);

    /**
     * 提交订单
     *
     * @param originString
     * @return
     */
    @POST("api/app/cus/order")
    Observable<EncryptBean> submitOrder(@Body String originString);

    /**
     * 查询货到付款
     * @param cityId
     * @return
     */
    @GET("api/app/cus/pay/after-delivery")
    Observable<EncryptBean> afterDelivery(@Query("cityId") String cityId);
}
