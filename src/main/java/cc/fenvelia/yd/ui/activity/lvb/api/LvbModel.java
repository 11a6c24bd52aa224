/*
 * Gives presenters callback-style access to the live API. Each method builds a new LvbApi on
 * BaseApi.BASE_URL and wraps the ObserverCallback in an AbsObserver, so results arrive through
 * success and errors through fail.
 */
package cc.fenvelia.yd.ui.activity.lvb.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.HttpResponse;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.LvbResponse;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.PersonNumResponse;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.RequestBean;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ObserverCallback;

/**
 * 频道请求Model
 */
public class LvbModel extends MvpBaseModel {

    public void requestBean (RequestBean requestBean, ObserverCallback<HttpResponse<LvbResponse>> observerCallback) {
        LvbApi.getInstance(BaseApi.BASE_URL).requestBean(observer(observerCallback), requestBean);
    }


    public void personGet (RequestBean requestBean, ObserverCallback<HttpResponse<PersonNumResponse>> observerCallback) {
        LvbApi.getInstance(BaseApi.BASE_URL).personGet(observer(observerCallback), requestBean);
    }

    private <T> AbsObserver<T> observer(ObserverCallback<T> call) {
        return new AbsObserver<T>() {
            @Override
            public void onNext(T response) {
                // Each emitted response, still inside its HttpResponse wrapper, is passed to
                // success unchanged.
                call.success(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only the exception message reaches the callback, and Throwable.getMessage()
                // returns null when no message was set. super.onError runs before the callback.
                call.fail(e.getMessage());
            }
        };
    }

}
