/*
 * Declares the home screen's HTTP endpoints for Retrofit, and HomeApi creates the implementation.
 * Paths are relative to the base URL given to Retrofit. @Query values become URL query parameters,
 * and @Path values replace the braced segment. Most methods return an RxJava Observable of
 * EncryptBean, while the two self-coupon methods return a Call that runs only when executed or
 * enqueued.
 */
package cc.fenvelia.yd.ui.fragment.home.api;

import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HomeServer {

    //获取轮播图
    @GET("api/app/cus/banner")
    Observable<EncryptBean> getBanner(@Query("cityId") String cityId);

    //推广浏览上报
    @POST("api/app/cus/advert/promotion/view")
    Observable<EncryptBean> appStart(@Body String json);

    //广告统计上报
    @POST("api/app/cus/advert/add")
    Observable<EncryptBean> reportAdvStatistics(@Body String json);

    //即将过期优惠券
    @GET("api/app/cus/coupon-to-expire")
    Observable<EncryptBean> getCouponToExpire(@Query("cityId") String cityId);

    //副轮播图
    @GET("api/app/cus/vice-banner")
    Observable<EncryptBean> getViceBanner(@Query("cityId") String cityId);

    //常用分类
    @GET("api/app/cus/common-category-list")
    Observable<EncryptBean> getCommonCategoryList(@Query("cityId") String cityId);

    //头条列表
    @GET("api/app/cus/head-lines")
    Observable<EncryptBean> getHeadList(@Query("cityId") String cityId);

    //长图列表
    @GET("api/app/cus/image-list")
    Observable<EncryptBean> getImageList(@Query("cityId") String cityId);

    //秒杀
    @GET("api/app/cus/seckill/{path}")
    Observable<EncryptBean> getSecKillList(@Path("path") String path);

    //限时抢购栏目
    @GET("api/app/cus/limited-time/{path}")
    Observable<EncryptBean> getFlashSaleSummary(@Path("path") String path);

    //限时抢购时间接口
    @GET("api/app/cus/limited-time/list/{path}")
    Observable<EncryptBean> getFlashSaleTimeList(@Path("path") String path);

    //秒杀商品列表
    @GET("api/app/cus/seckill/item-list/{path}")
    Observable<EncryptBean> getSecKillDetailList(@Path("path") String path);

    //猜你喜欢列表
    @GET("api/app/cus/guess-sku-list")
    Observable<EncryptBean> getGuessSkuList(@Query("page") String page, @Query("pageSize") String pageSize);

    //专属商品
    @GET("api/app/cus/exclusive/{path}")
    Observable<EncryptBean> geuCusexclusive(@Path("path") String path);

    //优惠券列表
    @GET("api/app/cus/self-coupons")
    Call<EncryptBean> getCoupons();

    //领取优惠券
    @POST("api/app/cus/self-coupons/draw/{path}")
    Call<EncryptBean> pickUpCoupon(@Path("path") long path);

    /**
     * Counts brands for one city; with cityId 12 the request goes to
     * api/app/cus/brand-advert/shoppe/count?cityId=12.
     */
    @GET("api/app/cus/brand-advert/shoppe/count")
    Observable<EncryptBean> getBrandCount(@Query("cityId") String cityId);

    /**
     * Takes the same cityId query as the count endpoint, but returns the brand advert list.
     */
    @GET("api/app/cus/brand-advert/list")
    Observable<EncryptBean> brandAdvertList(@Query("cityId") String cityId);
}
