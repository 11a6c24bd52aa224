/*
 * Model-layer request for the brand-advert merchant list. Its observer maps a non-null EncryptBean
 * to call.success, and a null bean or any error to call.fail with an empty message.
 * RxJavaUtils.toSubscribeOriginal then attaches the observer to the Retrofit call on the current
 * BASE_URL.
 */
package cc.fenvelia.yd.http;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ObserverCallback;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

public class HttpModel extends MvpBaseModel {

    //品牌广告商家列表
    public void brandAdvertShoppeList(String cityId, String page, String pageSize, ObserverCallback<EncryptBean> call) {
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first so the base observer's own error handling happens
                // before the callback.
                super.onError(e);
                call.fail("");
            }
        };
        RxJavaUtils.getInstense().toSubscribeOriginal(
                HttpApi.getInstance(BaseApi.BASE_URL).server.brandAdvertShoppeList(cityId, page, pageSize), absObserver);
    }
}
