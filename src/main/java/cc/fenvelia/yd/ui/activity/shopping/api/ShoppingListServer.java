/*
 * Declares the Retrofit endpoints behind ShoppingListApi, with paths resolved against the base URL
 * the API was built with. Every list and detail call is a GET whose parameters go out as query
 * strings, with the page number named page. Each returns an Observable of EncryptBean, whose
 * content the caller must decrypt. Login is the exception: it posts a body and returns
 * LoginResponse directly.
 */
package cc.fenvelia.yd.ui.activity.shopping.api;

import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.ui.activity.user.api.bean.request.LoginRequest;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.LoginResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShoppingListServer {
    /**
     * The only POST and the only call whose result is not an EncryptBean. The LoginRequest is
     * serialized as the request body.
     */
    @POST("api/app/cus/login")
    Observable<LoginResponse> login(@Body LoginRequest loginResquest);

    @GET("api/app/cus/hot-selling-list")
    Observable<EncryptBean> getHotSellingList(@Query("cityId") String cityId, @Query("page") String pageIndex, @Query("pageSize") String pageSize);

    @GET("api/app/cus/good-food-list")
    Observable<EncryptBean> getGoodFoodList(@Query("cityId") String cityId, @Query("status") String status, @Query("page") String pageIndex, @Query("pageSize") String pageSize);

    /**
     * categoryId is supplied by ShoppingListApi, so callers never choose it.
     */
    @GET("api/app/cus/sku-list")
    Observable<EncryptBean> getSkuList(@Query("cityId") String cityId, @Query("categoryId") String categoryId, @Query("page") String pageIndex, @Query("pageSize") String pageSize);

    @GET("api/app/cus/carefully-chosen-list")
    Observable<EncryptBean> getSelectListShopping(@Query("cityId") String cityId, @Query("page") String pageIndex, @Query("pageSize") String pageSize);

    /**
     * The only paged endpoint without a cityId parameter.
     */
    @GET("api/app/cus/guess-sku-list")
    Observable<EncryptBean> getGuessSkuList(@Query("page") String pageIndex, @Query("pageSize") String pageSize);

    @GET("api/app/cus/self-support-list")
    Observable<EncryptBean> getSelfSupportList(@Query("cityId") String cityId, @Query("page") String pageIndex, @Query("pageSize") String pageSize);

    @GET("api/app/cus/vice-banner/sku-list")
    Observable<EncryptBean> getBannerSkuList(@Query("id") String id, @Query("page") String pageIndex, @Query("pageSize") String pageSize);

    @GET("api/app/cus/combo-product/find")
    Observable<EncryptBean> comboProductFind(@Query("cityId") String cityId, @Query("page") String pageIndex, @Query("pageSize") String pageSize);

    /**
     * Takes a single comboId and no paging values.
     */
    @GET("api/app/cus/combo-product/findDetailsById")
    Observable<EncryptBean> findDetailsById(@Query("comboId") String id);

    @GET("api/app/cus/exclusive/items")
    Observable<EncryptBean> exclusiveItems(@Query("restaurantId") String restaurantid, @Query("page") String pageIndex, @Query("pageSize") String pageSize);

}
