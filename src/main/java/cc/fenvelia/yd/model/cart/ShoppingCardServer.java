/*
 * Retrofit declarations for the cart endpoint. POST adds and PUT updates on the same path, each
 * offered as an Observable for RxJava callers and as a Call for callback callers. The request body
 * is the encrypted string itself.
 */
package cc.fenvelia.yd.model.cart;

import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface ShoppingCardServer {
    @POST("api/app/cus/shopping-cart")
    Observable<EncryptBean> addShoppingCard(@Body String encryptStr);

    @PUT("api/app/cus/shopping-cart")
    Observable<EncryptBean> updateShoppingCard(@Body String encryptStr);

    @POST("api/app/cus/shopping-cart")
    Call<EncryptBean> addShoppingCard2(@Body String encryptStr);

    @PUT("api/app/cus/shopping-cart")
    Call<EncryptBean> updateShoppingCard2(@Body String encryptStr);



}
