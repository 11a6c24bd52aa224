/*
 * Adapts AllOrderApi to the callback style the rest of the app uses, always going through a fresh
 * AllOrderApi bound to BaseApi.BASE_URL. For detail, cancel and both statistics requests it wraps
 * the caller's ObserverCallback in an AbsObserver<EncryptBean>. That observer turns a non-null
 * response into call.success and a null response or an error into call.fail with a fixed message.
 * The order list is different: it passes an ObserverStatusCallback straight through. Cancelling
 * alone reports the server's own message on error when the throwable is an
 * ExceptionHandle.ResponeThrowable.
 */
package cc.fenvelia.yd.ui.activity.order.all.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ExceptionHandle;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.base.utils.rxutils.ObserverStatusCallback;

public class AllOrderModel extends MvpBaseModel {

    /**
     * The callback moves from the last parameter here to the first when forwarded to AllOrderApi.
     */
    public void getAllOrder(String page, String pageSize, String statusType, ObserverStatusCallback call) {
        AllOrderApi.getInstance(BaseApi.BASE_URL).getAllOrder(call, page, pageSize, statusType);
    }

    public void getOrderDetail(String orderId, ObserverCallback call) {
        AbsObserver<EncryptBean> call2 = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean EncryptBean) {
                // A null bean counts as failure, so call.success is never handed null.
                if (EncryptBean != null) {
                    call.success(EncryptBean);
                } else {
                    call.fail("获取订单详情失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first so the base observer's own error handling happens
                // before the caller is told of the failure.
                super.onError(e);
                call.fail("获取订单详情失败");
            }
        };
        AllOrderApi.getInstance(BaseApi.BASE_URL).getOrderDetail(call2, orderId);

    }

    public void deleteOrderDetail(String orderId, ObserverCallback call) {
        AbsObserver<EncryptBean> call2 = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean EncryptBean) {
                if (EncryptBean != null) {
                    call.success(EncryptBean);
                } else {
                    call.fail("取消订单失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A ResponeThrowable carries a message field from ExceptionHandle that is passed
                // on, so the caller can show why cancelling failed. Any other throwable falls back
                // to the fixed text.
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    String message = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(message);
                } else {
                    call.fail("取消订单失败");
                }
            }
        };
        AllOrderApi.getInstance(BaseApi.BASE_URL).deleteOrderDetail(call2, orderId);
    }

    /**
     * Same success and fail mapping as getOrderDetail, including its failure text, but forwards
     * type, year, month, week, start and end.
     */
    public void getStatistic(String type, String year, String month, String week, String start, String end,
                             ObserverCallback call) {
        AbsObserver<EncryptBean> call2 = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean EncryptBean) {
                if (EncryptBean != null) {
                    call.success(EncryptBean);
                } else {
                    call.fail("获取订单详情失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("获取订单详情失败");
            }
        };
        AllOrderApi.getInstance(BaseApi.BASE_URL).getStatistic(call2, type, year, month, week, start, end);
    }

    /**
     * Unlike getStatistic this takes quarter, page and pageSize and has no start or end. It uses
     * the same null-means-failure rule.
     */
    public void getStatisticDetail(String type, String year, String quarter, String month, String week, String page,
                                   String pageSize,
                                   ObserverCallback call) {
        AbsObserver<EncryptBean> call2 = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean EncryptBean) {
                if (EncryptBean != null) {
                    call.success(EncryptBean);
                } else {
                    call.fail("获取订单详情失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("获取订单详情失败");
            }
        };
        // Arguments are reordered so call comes first, matching AllOrderApi's signature.
        AllOrderApi.getInstance(BaseApi.BASE_URL).getStatisticDetail(call2, type, year, quarter, month, week, page, pageSize);
    }


}
