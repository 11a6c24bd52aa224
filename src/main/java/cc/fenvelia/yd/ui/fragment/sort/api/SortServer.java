/*
 * Declares the Retrofit GET endpoints for product categories, group-buy categories and items, SKU
 * lists, brand filters, manufacturer promotions and category guidance. Every method returns
 * Observable<EncryptBean>, so each response body is an encrypted envelope that callers decode.
 * Relative paths resolve against the base URL of the Retrofit instance that SortApi uses to create
 * the proxy. Each @Query string becomes a URL query parameter and is left out when null.
 */
package cc.fenvelia.yd.ui.fragment.sort.api;

import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit builds these calls lazily: a request is sent when the returned Observable is
 * subscribed, not when the method is called.
 */
public interface SortServer {
    /**
     * 获取商品一级分类
     */
    @GET("api/app/cus/category-list")
    Observable<EncryptBean> getCategoryList(
            @Query("cityId") String cityId);

    /**
     * 团购分类列表
     */
    @GET("api/app/cus/ka/category-list")
    Observable<EncryptBean> getKaCategoryList(
            @Query("cityId") String cityId,
            @Query("restaurantId") String restaurantId);
    /**
     * 普通商品 商品列表
     */
    @GET("api/app/cus/sku-list")
    Observable<EncryptBean> skuList(
            @Query("cityId") String cityId,
            @Query("categoryId") String categoryId,
            @Query("brandId") String brandId,
            @Query("page") String page,
            @Query("pageSize") String pageSize
    );
    /**
     * 团购商品列表
     */
    @GET("api/app/cus/ka/exclusive/items")
    Observable<EncryptBean> skuKaList(
            @Query("cityId") String cityId,
            @Query("categoryId") String categoryId,
            @Query("restaurantId") String restaurantId,
            @Query("page") String page,
            @Query("pageSize") String pageSize
    );
    /**
     * 品牌筛选列表
     */
    @GET("api/app/cus/brand-list")
    Observable<EncryptBean> brandList(
            @Query("cityId") String cityId,
            @Query("categoryId") String categoryId
    );
    /**
     * 厂商活动列表
     */
    @GET("api/app/cus/manufacturer-promotion-list")
    Observable<EncryptBean> getPromotionList(
            @Query("cityId") String cityId,
            @Query("flag") String flag
    );
    /**
     * 厂商活动商品列表
     */
    @GET("api/app/cus/manufacturer-promotion-sku-list")
    Observable<EncryptBean> getPromotionSkuList(
            @Query("braProductId") String braProductId,
            @Query("page") String page
    );
    /**
     * 分类导航
     */
    @GET("api/app/cus/category-guidance")
    Observable<EncryptBean> getCategoryGuidance(@Query("cityId") String cityId,
                                                @Query("categoryId") String categoryId);
}
