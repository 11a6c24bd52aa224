/*
 * Declares the payment endpoints for Retrofit, relative to the base URL given to PayCenterApi, and
 * each one answers with an EncryptBean stream. Signing requests are POSTs with the order number in
 * the path. Result checks are GETs with the number in the path, and the method list is a GET with
 * cityId as a query parameter.
 */
package cc.fenvelia.yd.ui.activity.pay.api;

import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PayCenterServer {

    //支付宝签名
    @POST("api/app/cus/pay/ali/{orderNo}")
    Observable<EncryptBean> aliPaySign(@Path("orderNo") String orderNo);

    //微信签名
    @POST("api/app/cus/pay/wechat/{orderId}")
    Observable<EncryptBean> wxPaySign(@Path("orderId") String orderId);

    //支付方式
    @GET("api/app/cus/pay/methods")
    Observable<EncryptBean> getPayType(@Query("cityId") String cityId);

    //支付宝轮询
    @GET("api/app/cus/pay/ali/check/{orderNo}")
    Observable<EncryptBean> payAliResult(@Path("orderNo") String orderNo);

    //微信轮询
    @GET("api/app/cus/pay/wechat/check/{orderNo}")
    Observable<EncryptBean> payWechatResult(@Path("orderNo") String orderNo);
}
