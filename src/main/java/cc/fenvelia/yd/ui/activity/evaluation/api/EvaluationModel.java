/*
 * Runs a single evaluation request and turns its outcome into ObserverCallback results. A non-null
 * EncryptBean goes to success. A null body or a failed request goes to fail. Failures carry the
 * server message when the error is an ExceptionHandle.ResponeThrowable, and a fixed Chinese
 * message otherwise.
 */
package cc.fenvelia.yd.ui.activity.evaluation.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ExceptionHandle;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class EvaluationModel extends MvpBaseModel {

    public void postEvaluate(String path, String body, final ObserverCallback callback){
        AbsObserver observer = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                // An empty response counts as a failure, so callers get success only with a
                // non-null bean.
                if (encryptBean != null) {
                    callback.success(encryptBean);
                }else {
                    callback.fail("评价提交失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first; only then is the caller told about the failure.
                super.onError(e);
                // Only a ResponeThrowable carries a message meant for the user; any other error
                // becomes the generic text.
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    ExceptionHandle.ResponeThrowable e1 = (ExceptionHandle.ResponeThrowable) e;
                    String message = e1.message;
                    callback.fail(message);
                } else {
                    callback.fail("评价提交失败");
                }
            }
        };

        // A new EvaluationApi is created for each request.
        EvaluationApi.getInstance(BaseApi.BASE_URL).postEvaluate(observer, path, body);
    }


    public void getEvaluate(String orderId, final ObserverCallback callback){
        AbsObserver observer = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    callback.success(encryptBean);
                }else {
                    callback.fail("评价获取失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    ExceptionHandle.ResponeThrowable e1 = (ExceptionHandle.ResponeThrowable) e;
                    String message = e1.message;
                    callback.fail(message);
                } else {
                    callback.fail("评价获取失败");
                }
            }
        };

        EvaluationApi.getInstance(BaseApi.BASE_URL).getEvaluate(observer, orderId);
    }

}
