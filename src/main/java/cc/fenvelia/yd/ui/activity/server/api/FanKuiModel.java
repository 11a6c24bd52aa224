/*
 * Adapts FanKuiApi's Rx calls to ObserverCallback. Each method builds an AbsObserver that forwards
 * a non-null EncryptBean to call.success and turns a null result or an error into call.fail with a
 * fixed message. Each request goes to BaseApi.BASE_URL through a fresh FanKuiApi.
 */
package cc.fenvelia.yd.ui.activity.server.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ExceptionHandle;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class FanKuiModel extends MvpBaseModel {
    /**
     * 反馈历史意见
     *
     * @param page
     * @param pageSize
     * @param call
     */
    public void getFeedbackList(String page, String pageSize, final ObserverCallback call) {
        AbsObserver subscriber = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean resultBean) {
                // A null result counts as failure, so success always receives a bean.
                if (resultBean != null) {
                    call.success(resultBean);
                } else {
                    call.fail("反馈历史获取失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handler runs first, then the caller gets only the fixed message, not
                // the error's details.
                super.onError(e);
                call.fail("反馈历史获取失败");
            }
        };
        FanKuiApi.getInstance(BaseApi.BASE_URL).getFeedbackList(subscriber, page, pageSize);
    }

    /**
     * 反馈次要类型接口
     *
     * @param call
     */
    public void getFeedbackCustomer(final ObserverCallback call) {
        AbsObserver subscriber = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean resultBean) {
                if (resultBean != null) {
                    call.success(resultBean);
                } else {
                    call.fail("获取反馈类型失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("获取反馈类型失败");
            }
        };
        FanKuiApi.getInstance(BaseApi.BASE_URL).getFeedbackCustomer(subscriber);
    }

    /**
     * 意见反馈
     *
     * @param resultBean
     * @param call
     */
    public void faceBack(String resultBean, final ObserverCallback call) {
        AbsObserver subscriber = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean resultBean) {
                if (resultBean != null) {
                    call.success(resultBean);
                } else {
                    call.fail("提交失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("提交失败");
            }
        };
        // The feedback payload is already a string here and is passed through unchanged.
        FanKuiApi.getInstance(BaseApi.BASE_URL).faceBack(subscriber, resultBean);
    }

    /**
     * 上传图片
     *
     * @param cardImg
     * @param call
     */
    public void updateUserHeadIma(String cardImg, final ObserverCallback call) {
        AbsObserver subscriber = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean resultBean) {
                if (resultBean != null) {
                    call.success(resultBean);
                } else {
                    call.fail("提交失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Unlike the other methods, a ResponeThrowable error passes its own message to the
                // caller. Any other error gets the fixed text.
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    String info = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(info);
                } else {
                    call.fail("提交失败");
                }
            }
        };
        FanKuiApi.getInstance(BaseApi.BASE_URL).updateUserHeadIma(subscriber, cardImg);
    }
}
