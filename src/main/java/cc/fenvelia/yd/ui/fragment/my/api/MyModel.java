/*
 * Turns MyApi's Rx calls into ObserverCallback results. Each method wraps the callback in an
 * AbsObserver and starts the request against BaseApi.BASE_URL through a fresh MyApi. A non-null
 * EncryptBean goes to success. A null item or a stream error goes to fail with a message, so the
 * caller hears one outcome for each emitted item or error. onError first lets the AbsObserver base
 * run its own handling.
 */
package cc.fenvelia.yd.ui.fragment.my.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class MyModel extends MvpBaseModel {

    public MyModel() {
    }

    //订单数量
    public void getOrderCount(ObserverCallback call) {
        // Maps each emitted bean. If the body came back as null, the caller is told the order
        // count could not be loaded.
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    call.success(encryptBean);
                } else {
                    call.fail("获取订单数量失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Base handling runs before the caller is notified, so whatever
                // AbsObserver.onError does still happens.
                super.onError(e);
                call.fail("获取订单数量失败");
            }
        };
        // The method itself returns nothing. The outcome reaches call only through the observer
        // above.
        MyApi.getInstance(BaseApi.BASE_URL).getOrderCount(absObserver);
    }

    //签名数量
    public void signCount(ObserverCallback call) {
        // Same pattern as getOrderCount: a non-null bean goes to success, and a null bean or an
        // error goes to fail.
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    call.success(encryptBean);
                } else {
                    call.fail("获取地区分类失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("获取地区分类失败");
            }
        };
        MyApi.getInstance(BaseApi.BASE_URL).signCount(absObserver);
    }

    //积分
    public void getScore(ObserverCallback call) {
        // Only a non-null bean reaches call.success. The null case and the error case each report
        // their own message.
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    call.success(encryptBean);
                } else {
                    call.fail("获取积分");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("获取品牌失败");
            }
        };
        MyApi.getInstance(BaseApi.BASE_URL).getScore(absObserver);
    }

    //获取热线电话
    public void getHotLine(String cityId, ObserverCallback call) {
        // A null body and a request error go through the same fail call with the same message, so
        // callers cannot tell them apart by the message.
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    call.success(encryptBean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        // cityId is passed on unchanged and becomes the path segment of the hot-line request.
        MyApi.getInstance(BaseApi.BASE_URL).getHotLine(cityId, absObserver);
    }

    /**
     * The request takes no input besides the callback, and results follow the same null-or-error
     * pattern as the others.
     */
    public void getSalesmanInfo(ObserverCallback call) {
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    call.success(encryptBean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        MyApi.getInstance(BaseApi.BASE_URL).getSalesmanInfo(absObserver);
    }

    /**
     * telephone is passed as MyApi's type argument, which becomes the {telephone} path segment.
     * cityId becomes a query parameter.
     */
    public void getContactPhone(String telephone, String cityId, ObserverCallback call) {
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    call.success(encryptBean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        MyApi.getInstance(BaseApi.BASE_URL).getContactPhone(telephone, cityId, absObserver);
    }
}
