/*
 * Declares the Retrofit endpoints for the customer order resource under api/app/cus/order: the
 * paged list, fetching and deleting a single order by id, and two statistics queries. Paths are
 * relative, so they resolve against the base URL the Retrofit instance was built with. Each
 * response body is parsed into EncryptBean. The Observable methods need Retrofit to have an RxJava
 * call adapter. Retrofit leaves a query parameter out when its value is null, so callers can pass
 * null for filters they do not use.
 */
package cc.fenvelia.yd.ui.activity.order.all.api;

import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 获取订单
 *
 */
public interface AllOrderServer {

    /**
     * 获取所有订单
     */
    @GET("api/app/cus/order")
    Observable<EncryptBean> getAllOrder(@Query("page") String nextPage, @Query("pageSize") String pageSize, @Query("statusType")
            String statusType);

    /**
     * Same request as getAllOrder, but returned as a Retrofit Call, which sends nothing until
     * execute or enqueue is invoked on it.
     */
    @GET("api/app/cus/order")
    Call<EncryptBean> getAllOrder2(@Query("page") String nextPage, @Query("pageSize") String pageSize, @Query("statusType")
                                           String statusType);


    /**
     * 获取订单详情
     */
    @GET("api/app/cus/order/{path}")
    Observable<EncryptBean> getOrderDetail(@Path(value = "path") String id);

    /**
     * 取消订单
     */
    @DELETE("api/app/cus/order/{path}")
    Observable<EncryptBean> deleteOrderDetail(@Path(value = "path") String id);

    /**
     * 获取订单统计信息
     */
    @GET("api/app/cus/order/statistic")
    Observable<EncryptBean> getStatistic(@Query("type") String type, @Query("year") String year,
                                         @Query("month") String month, @Query("week") String week,
                                         @Query("start") String start, @Query("end") String end);

    /**
     * 获取订单统计分页列表
     */
    @GET("api/app/cus/order/statistic/detail")
    Observable<EncryptBean> getStatisticDetail(@Query("type") String type, @Query("year") String year,
                                               @Query("quarter") String quarter, @Query("month") String month,
                                               @Query("week") String week, @Query("page") String page,
                                               @Query("pageSize") String pageSize);

}
