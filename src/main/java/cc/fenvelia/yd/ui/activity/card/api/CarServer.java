/*
 * Declares the cart endpoints for Retrofit, which generates the implementation; every method
 * returns an Observable<EncryptBean>, so no request is sent until something subscribes to it.
 */
package cc.fenvelia.yd.ui.activity.card.api;

import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so they resolve relative to the base URL of the Retrofit instance
 * that creates this interface. The String body of orderSrockOut is encoded by whichever converter
 * that instance has registered.
 */
public interface CarServer {

    /**
     * 获取购物车数据
     *
     * @return
     */
    @GET("api/app/cus/shopping-cart")
    Observable<EncryptBean> getShoppingCarList();

    /**
     * 删除购物车数据
     *
     * @return
     */
    @DELETE("api/app/cus/shopping-cart")
    Observable<EncryptBean> deleteShoppingCarList(@Query("itemIds") String itemIds);

    /**
     * 获取当前有活跃期限商品的商家的id集合
     *
     * @return
     */
    @GET("api/app/cus/active-restaurant-list")
    Observable<EncryptBean> activeRestaurantList();

    /**
     * 购物车是否有 库存不足与超库存 商品 校验
     * @return
     */
    @PUT("api/app/cus/order/stock-out")
    Observable<EncryptBean> orderSrockOut(@Body String itemIds);

    /**
     * 获取购物车的提示信息
     * @return
     */
    @GET("api/app/cus/banner")
    Observable<EncryptBean> getCartTips();



}
