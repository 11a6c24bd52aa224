/*
 * Wraps a Retrofit service for order endpoints: listing, detail, cancelling and statistics. The
 * service is created once per instance from the retrofit field inherited from BaseApi. The
 * overload taking an ObserverStatusCallback enqueues a Retrofit Call and routes the outcome by
 * hand. Every other method passes the service's Observable to RxJavaUtils.toSubscribeOriginal,
 * which delivers results to the given AbsObserver.
 */
package cc.fenvelia.yd.ui.activity.order.all.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ObserverStatusCallback;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Api管理
 *
 */
public class AllOrderApi extends BaseApi {

    AllOrderServer server = null;

    public AllOrderApi(String URL) {
        super(URL);
        // Reads the inherited retrofit field, so it can only run after super(URL) has finished.
        server = retrofit.create(AllOrderServer.class);
    }

    public static AllOrderApi getInstance(String BaseURl) {
        // Returns a new instance on every call; nothing is cached.
        return new AllOrderApi(BaseURl);
    }

    public void getAllOrder(ObserverStatusCallback call, String page, String pageSize, String statusType) {
        server.getAllOrder2(page, pageSize, statusType).enqueue(new Callback<EncryptBean>() {
            @Override
            public void onResponse(Call<EncryptBean> request, Response<EncryptBean> response) {
                // Only 401 goes to onStatusError. Any other code, such as 500, reaches success
                // with response.body(), which Retrofit leaves null for unsuccessful responses.
                if (response.code() == 401) {
                    call.onStatusError(response.code());
                } else {
                    call.success(response.body());
                }
            }

            @Override
            public void onFailure(Call<EncryptBean> request, Throwable t) {
                // Network or conversion failures are reported with a fixed message, and the
                // Throwable is dropped.
                call.fail("获取订单失败");
            }
        });
    }


    /**
     * 获取所有订单
     */
    public void getAllOrder(AbsObserver call, String page, String pageSize, String statusType) {
        // Uses the getAllOrder endpoint, not getAllOrder2 as the callback overload does.
        Observable getAllOrder = server.getAllOrder(page, pageSize, statusType);
        RxJavaUtils.getInstense().toSubscribeOriginal(getAllOrder, call);
    }


    /**
     * 获取订单详情
     */
    public void getOrderDetail(AbsObserver call, String orderId) {
        Observable allOrderDetail = server.getOrderDetail(orderId);
        RxJavaUtils.getInstense().toSubscribeOriginal(allOrderDetail, call);
    }


    /**
     * 取消订单
     */
    public void deleteOrderDetail(AbsObserver call, String orderId) {
        Observable allOrderDetail = server.deleteOrderDetail(orderId);
        RxJavaUtils.getInstense().toSubscribeOriginal(allOrderDetail, call);
    }

    /**
     * 获取订单统计信息
     */
    public void getStatistic(AbsObserver call, String type, String year, String month, String week, String start, String end) {
        // Takes an explicit start and end range, while getStatisticDetail takes a quarter and
        // paging instead.
        Observable allOrderDetail = server.getStatistic(type, year, month, week, start, end);
        RxJavaUtils.getInstense().toSubscribeOriginal(allOrderDetail, call);
    }

    /**
     * 获取订单统计分页列表
     */
    public void getStatisticDetail(AbsObserver call, String type, String year, String quarter, String month, String week, String page, String pageSize) {
        Observable statisticDetail = server.getStatisticDetail(type, year, quarter, month, week, page, pageSize);
        RxJavaUtils.getInstense().toSubscribeOriginal(statisticDetail, call);
    }

}
