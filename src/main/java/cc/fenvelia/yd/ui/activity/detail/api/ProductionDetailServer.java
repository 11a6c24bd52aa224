/*
 * Retrofit service that declares the product-detail endpoints, each returning
 * Observable<EncryptBean>. Paths are relative to the base URL given to ProductionDetailApi. @Path
 * values replace the braces, and @Query values become URL parameters.
 */
package cc.fenvelia.yd.ui.activity.detail.api;

import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every call except purchaseHistory is a GET. purchaseHistory is a PUT that carries skuId only as
 * a query parameter, with no request body. Three endpoints take skuId twice, once in the path and
 * once as a query.
 */
public interface ProductionDetailServer
{
    /**
     * 商品详情
     */
    @GET("api/app/cus/sku-id/{skuId}")
    Observable<EncryptBean> getProductionDetail(@Path("skuId") String skuId, @Query("cityId") String cityId, @Query("skuId") String skuId2);

    /**
     * 获取KA商品详情
     */
    @GET("api/app/cus/ka/exclusive/sku-id/{skuId}")
    Observable<EncryptBean> getKaProductionDetail(@Path("skuId") String skuId, @Query("restaurantId") String restaurantId);

    /**
     * 获取秒杀商品详情
     */
    @GET("api/app/cus/seckill/item/{itemId}")
    Observable<EncryptBean> getMiaoProductionDetail(@Path("itemId") String itemId);

    /**
     * 获取商品优惠活动详情
     */
    @GET("api/app/cus/sku-correlation/{skuId}")
    Observable<EncryptBean> getSkuCorrelation(@Path("skuId") String skuId, @Query("cityId") String cityId, @Query("skuId") String skuId2);

    /**
     * 获取sku商品规格相关
     */
    @GET("api/app/cus/sku-specification/{skuId}")
    Observable<EncryptBean> getSkuSpecification(@Path("skuId") String skuId, @Query("cityId") String cityId, @Query("skuId") String skuId2);

    /**
     * KA获取优惠活动详情
     */
    @GET("api/app/cus/ka/sku-correlation")
    Observable<EncryptBean> getKaSkuCorrelation(@Query("cityId") String cityId, @Query("restaurantId") String restaurantId, @Query("skuId") String skuId);

    /**
     * 预览浏览记录
     */
    @PUT("api/app/cus/purchase-history")
    Observable<EncryptBean> purchaseHistory(@Query("skuId") String skuId);

}
