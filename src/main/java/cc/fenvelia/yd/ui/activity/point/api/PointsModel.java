/*
 * Adapts PointsCenterApi's observer-based calls to ObserverCallback. Each method builds an
 * AbsObserver, sends the request through a new PointsCenterApi for BaseApi.BASE_URL, and maps the
 * outcome to success or fail. A non-null EncryptBean goes to success untouched, and decryption and
 * parsing are left to the presenters. A null bean or an error becomes fail with a fixed message.
 * The exception is three of the methods: when the error is an ExceptionHandle.ResponeThrowable,
 * they pass its own message on instead.
 */
package cc.fenvelia.yd.ui.activity.point.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ExceptionHandle;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class PointsModel extends MvpBaseModel {
    public void getExchangeCouponList(ObserverCallback observerCallback) {
        AbsObserver absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    observerCallback.success(encryptBean);
                } else {
                    observerCallback.fail("获取积分优惠券失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // AbsObserver's own error handling runs before the callback; this method always
                // reports the fixed message, unlike the three methods below.
                super.onError(e);
                observerCallback.fail("获取积分优惠券失败");
            }
        };

        // Each call creates a new PointsCenterApi and service; nothing is cached between requests.
        PointsCenterApi.getInstance(BaseApi.BASE_URL).getExchangeCouponList(absObserver);
    }

    /**
     * id is sent as the PUT body of the exchange request; a null response bean counts as failure,
     * not success.
     */
    public void getExchangeCoupon(String id, ObserverCallback observerCallback) {
        AbsObserver absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    observerCallback.success(encryptBean);
                } else {
                    observerCallback.fail("兑换失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // When the error is a ResponeThrowable, its message field is handed to the caller
                // as is; any other Throwable falls back to the fixed message.
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    ExceptionHandle.ResponeThrowable r = (ExceptionHandle.ResponeThrowable) e;
                    observerCallback.fail(r.message);
                } else {
                    observerCallback.fail("兑换失败");
                }
            }
        };

        PointsCenterApi.getInstance(BaseApi.BASE_URL).getExchangeCoupon(absObserver, id);
    }

    /**
     * page and pageSize are passed through unchanged; the presenters in this package always send
     * page "0".
     */
    public void getScoreGenerateList(String page,String pageSize,ObserverCallback observerCallback) {
        AbsObserver absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    observerCallback.success(encryptBean);
                } else {
                    observerCallback.fail("获取积分收入失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Same mapping as in getExchangeCoupon: the ResponeThrowable message first,
                // otherwise the fixed message.
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    ExceptionHandle.ResponeThrowable r = (ExceptionHandle.ResponeThrowable) e;
                    observerCallback.fail(r.message);
                } else {
                    observerCallback.fail("获取积分收入失败");
                }
            }
        };

        PointsCenterApi.getInstance(BaseApi.BASE_URL).getScoreGenerateList(page,pageSize,absObserver);
    }

    public void getScoreExchangeList(String page,String pageSize,ObserverCallback observerCallback) {
        AbsObserver absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    observerCallback.success(encryptBean);
                } else {
                    observerCallback.fail("获取积分兑换失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    ExceptionHandle.ResponeThrowable r = (ExceptionHandle.ResponeThrowable) e;
                    observerCallback.fail(r.message);
                } else {
                    observerCallback.fail("获取积分兑换失败");
                }
            }
        };

        PointsCenterApi.getInstance(BaseApi.BASE_URL).getScoreExchangeList(page,pageSize,absObserver);
    }
}
