/*
 * Retrofit declarations of the four search GET endpoints. Each @Query parameter becomes a URL
 * query parameter, and every response is emitted as an EncryptBean through an RxJava Observable,
 * which SearchApi subscribes to.
 */
package cc.fenvelia.yd.ui.activity.search.api;

import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit leaves out a query parameter whose value is null. Page and pageSize are strings, so
 * callers format them themselves.
 */
public interface SearchServer {

    //获取搜索列表
    @GET("api/app/cus/sku-list")
    Observable<EncryptBean> getSearchList(
            @Query("cityId") String cityId,
            @Query("name") String name,
            @Query("page") String page,
            @Query("pageSize") String pageSize
    );

    //卡的商品列表
    @GET("api/app/cus/ka/exclusive/search")
    Observable<EncryptBean> getKaSearchList(
            @Query("skuName") String name,
            @Query("restaurantId") String id,
            @Query("page") String page,
            @Query("pageSize") String pageSize
    );

    //热搜
    @GET("api/app/cus/hot-search")
    Observable<EncryptBean> getHotSearch(
            @Query("cityId") String cityId
    );

    //联想搜索
    @GET("api/app/cus/associated-search")
    Observable<EncryptBean> getAssociatedSearch(
            @Query("cityId") String cityId,
            @Query("name") String name
    );

}
