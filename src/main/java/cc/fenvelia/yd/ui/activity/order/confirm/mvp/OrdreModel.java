/*
 * Wraps the ConfirmOrderApi calls behind ObserverCallback. Each method builds an AbsObserver that
 * forwards a non-null EncryptBean to call.success and sends call.fail otherwise. It then hands
 * that observer and the request arguments to the ConfirmOrderApi instance for BaseApi.BASE_URL.
 * The three methods differ only in how much error detail their onError passes on, and
 * OrderPresenter interprets those strings.
 */
package cc.fenvelia.yd.ui.activity.order.confirm.mvp;

import android.text.TextUtils;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.ui.activity.order.confirm.api.ConfirmOrderApi;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ExceptionHandle;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class OrdreModel extends MvpBaseModel {

    /**
     * 订单预览
     *
     * @param encryptShoppingList
     * @param call
     */
    public void orderPreview(String cityID,String encryptShoppingList, final ObserverCallback<EncryptBean> call) {
        // The observer is created before the API call because ConfirmOrderApi takes it as the
        // receiver of the reply.
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean response) {
                // A null emission is reported as a failure with an empty message, so callers never
                // receive a null bean through success.
                if (response != null) {
                    call.success(response);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs the base observer's own handling first. The preview then
                // discards the error details and reports an empty string.
                super.onError(e);
                call.fail("");
            }
        };
        ConfirmOrderApi.getInstance(BaseApi.BASE_URL).orderPreview(absObserver,cityID, encryptShoppingList);
    }

    /**
     * 提交订单
     *
     * @param encryptSubmintOrderResponse
     * @param call
     */
    public void submitOrder(String encryptSubmintOrderResponse, final ObserverCallback<EncryptBean> call) {
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean response) {
                if (response != null) {
                    call.success(response);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // For a ResponeThrowable, the JSON body is preferred over the message so that
                // OrderPresenter can parse it into FailOrderResponse. For example, an empty json
                // with message "x" passes "x". Any other throwable passes a fixed text.
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    ExceptionHandle.ResponeThrowable responeThrowable = (ExceptionHandle.ResponeThrowable) e;
                    String mess = responeThrowable.message;
                    if (!TextUtils.isEmpty(responeThrowable.json)){
                        call.fail(responeThrowable.json);
                    }else{
                        call.fail(mess);
                    }
                } else {
                    call.fail("出现未知异常");
                }
            }
        };
        ConfirmOrderApi.getInstance(BaseApi.BASE_URL).submitOrder(absObserver, encryptSubmintOrderResponse);
    }

    /**
     * 获取支付方式
     *
     * @param call
     */
    public void afterDelivery( String cityId, final ObserverCallback<EncryptBean> call){
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean response) {
                if (response != null) {
                    call.success(response);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Unlike submitOrder, only the message is forwarded here, never the JSON body.
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    ExceptionHandle.ResponeThrowable responeThrowable = (ExceptionHandle.ResponeThrowable) e;
                    String mess = responeThrowable.message;
                    call.fail(mess);
                } else {
                    call.fail("出现未知异常");
                }
            }
        };
        // The city id is passed to the API unchanged, so a null chosen by the presenter goes out
        // as null.
        ConfirmOrderApi.getInstance(BaseApi.BASE_URL).afterDelivery(absObserver, cityId);
    }

}
