/*
 * Retrofit endpoints for coupons, with paths resolved against the base URL: a POST that takes a
 * raw string body and a GET with no parameters, both returning an EncryptBean.
 */
package cc.fenvelia.yd.ui.activity.coupon.api;

import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CouponServer {
    @POST("api/app/cus/order/available-coupon")
    Observable<EncryptBean> getAvailableCoupon(@Body String couponModelBody);

    @GET("api/app/cus/coupons")
    Observable<EncryptBean> getCoupons();
}
