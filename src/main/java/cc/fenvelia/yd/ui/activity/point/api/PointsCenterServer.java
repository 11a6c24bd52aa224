/*
 * Retrofit service declaring the four points-center endpoints; every call answers with an
 * EncryptBean, and the two list endpoints take page and pageSize as query strings.
 */
package cc.fenvelia.yd.ui.activity.point.api;

import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface PointsCenterServer {
    @GET("api/app/cus/score/exchange-coupon-list")
    Observable<EncryptBean> getExchangeCouponList();

    /**
     * The coupon id travels as the raw PUT body, converted by the converter on the Retrofit
     * instance.
     */
    @PUT("api/app/cus/score/exchange")
    Observable<EncryptBean> getExchangeCoupon(@Body String id);

    @GET("api/app/cus/score/score-generate-list")
    Observable<EncryptBean> getScoreGenerateList(@Query("page")String page,@Query("pageSize")String pageSize);

    @GET("api/app/cus/score/score-exchange-list")
    Observable<EncryptBean> getScoreExchangeList(@Query("page")String page,@Query("pageSize")String pageSize);
}
