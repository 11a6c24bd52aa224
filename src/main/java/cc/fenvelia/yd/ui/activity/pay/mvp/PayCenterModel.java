/*
 * Sends payment requests through PayCenterApi and passes each encrypted response, or a failure
 * message, to an ObserverCallback. Each of the five methods builds the same kind of AbsObserver
 * and hands it, with the caller's params string, to the matching PayCenterApi call. The request
 * and its delivery happen inside PayCenterApi. This class only turns observer events into
 * callback.success or callback.fail. It does no decrypting or parsing; PayCenterPresenter does
 * that on the EncryptBean it receives.
 */
package cc.fenvelia.yd.ui.activity.pay.mvp;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;
import cc.fenvelia.yd.ui.activity.pay.api.PayCenterApi;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ExceptionHandle;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class PayCenterModel extends MvpBaseModel {


    /**
     * Requests Alipay signing data. The params string is passed to the API unchanged.
     */
    public void aliPaySign(String params, final ObserverCallback<EncryptBean> callback) {
        AbsObserver<EncryptBean> absObserver=new AbsObserver<EncryptBean>() {


            @Override
            public void onNext(EncryptBean bean) {
                // If the response body is null it counts as a failure. The caller then gets fail
                // with an empty message instead of success.
                if (null!=bean){
                    callback.success(bean);
                }else {
                    callback.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base AbsObserver handling runs before the callback is told of the failure.
                super.onError(e);
                // Only a ResponeThrowable carries a message worth showing. Any other error type
                // sends a fixed generic Chinese message.
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    String message=((ExceptionHandle.ResponeThrowable) e).message;
                    callback.fail(message);
                }else {
                    callback.fail("出现未知异常");
                }
            }
        };

        // The API object is looked up for BaseApi.BASE_URL on each call. The outcome comes back
        // only through absObserver.
        PayCenterApi.getInstance(BaseApi.BASE_URL).aliPaySign(absObserver, params);

    }



    /**
     * Requests WeChat Pay signing data. Errors are handled the same way as in aliPaySign.
     */
    public void wxPaySign(String params, final ObserverCallback<EncryptBean> callback) {
        AbsObserver<EncryptBean> absObserver=new AbsObserver<EncryptBean>() {


            @Override
            public void onNext(EncryptBean bean) {
                if (null!=bean){
                    callback.success(bean);
                }else {
                    callback.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    String message=((ExceptionHandle.ResponeThrowable) e).message;
                    callback.fail(message);
                }else {
                    callback.fail("出现未知异常");
                }
            }
        };

        PayCenterApi.getInstance(BaseApi.BASE_URL).wxPaySign(absObserver, params);

    }

    /**
     * Fetches the available payment options. PayCenterPresenter passes a city id as params.
     */
    public void getPayType(String params, final ObserverCallback<EncryptBean> callback) {

        AbsObserver<EncryptBean> absObserver=new AbsObserver<EncryptBean>() {


            @Override
            public void onNext(EncryptBean bean) {
                if (null!=bean){
                    callback.success(bean);
                }else {
                    callback.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    String message=((ExceptionHandle.ResponeThrowable) e).message;
                    callback.fail(message);
                }else {
                    callback.fail("出现未知异常");
                }
            }
        };

        PayCenterApi.getInstance(BaseApi.BASE_URL).getPayType(absObserver, params);

    }

    /**
     * 支付宝支付成功后上传
     */
    public void payResult(String params, final ObserverCallback<EncryptBean> callback) {
        AbsObserver<EncryptBean> absObserver=new AbsObserver<EncryptBean>() {


            @Override
            public void onNext(EncryptBean bean) {
                if (null!=bean){
                    callback.success(bean);
                }else {
                    callback.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    String message=((ExceptionHandle.ResponeThrowable) e).message;
                    callback.fail(message);
                }else {
                    callback.fail("出现未知异常");
                }
            }
        };

        // Reports a finished Alipay payment to the server.
        PayCenterApi.getInstance(BaseApi.BASE_URL).payResult(absObserver, params);

    }


    /**
     * 微信支付成功后上传
     */
    public void payWechatResult(String params, final ObserverCallback<EncryptBean> callback) {
        AbsObserver<EncryptBean> absObserver=new AbsObserver<EncryptBean>() {


            @Override
            public void onNext(EncryptBean bean) {
                if (null!=bean){
                    callback.success(bean);
                }else {
                    callback.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    String message=((ExceptionHandle.ResponeThrowable) e).message;
                    callback.fail(message);
                }else {
                    callback.fail("出现未知异常");
                }
            }
        };

        // Reports a finished WeChat payment, using the same success and failure mapping as
        // payResult.
        PayCenterApi.getInstance(BaseApi.BASE_URL).payWechatResult(absObserver, params);

    }
}
