/*
 * Retrofit service for the user-centre GET endpoints. Paths resolve against the base URL of the
 * Retrofit instance MyApi builds. Each method returns an Observable of EncryptBean that sends the
 * request when it is subscribed.
 */
package cc.fenvelia.yd.ui.fragment.my.api;

import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MyServer {

    @GET("api/app/cus/order/count")
    Observable<EncryptBean> getOrderCount();

    @GET("api/app/cus/sign-count")
    Observable<EncryptBean> signCount();


    @GET("api/app/cus/score")
    Observable<EncryptBean> getScore();

    /**
     * cityId is URL-encoded into the path. For example, 42 gives api/app/cus/hot-line/42.
     */
    @GET("api/app/cus/hot-line/{cityId}")
    Observable<EncryptBean> getHotLine(@Path("cityId") String cityId);

    @GET("api/app/cus/salesman-info")
    Observable<EncryptBean> getSalesmanInfo();


    @GET("api/app/cus/service/{telephone}")
    Observable<EncryptBean> getContactPhone(@Path("telephone") String telephone, @Query("cityId") String cityId);


}
