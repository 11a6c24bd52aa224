/*
 * Turns a RequestBean into Retrofit calls for live details and the online viewer count. Each
 * resulting Observable is handed, with the caller's observer, to RxJavaUtils for subscription.
 * Only user_id and live_id are sent, as query parameters.
 */
package cc.fenvelia.yd.ui.activity.lvb.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.HttpResponse;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.LvbResponse;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.PersonNumResponse;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.RequestBean;

import io.reactivex.Observable;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

/**
 * 频道请求Api
 */
public class LvbApi extends BaseApi {

    LvbServer server;

    public LvbApi(String baseUrl) {
        super(baseUrl);
        // Retrofit builds the LvbServer implementation from the inherited retrofit instance, which
        // can be used only after super(baseUrl) has run.
        server = retrofit.create(LvbServer.class);
    }


    public static LvbApi getInstance(String baseUrl) {
        // Builds a fresh instance, and so a fresh LvbServer, on every call, because nothing is
        // cached.
        return new LvbApi(baseUrl);
    }


    public void requestBean (AbsObserver observer, RequestBean requestBean) {
        Observable<HttpResponse<LvbResponse>> observable = server.requestBean(
                requestBean.getUser_id(),
                requestBean.getLive_id());

        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }


    public void personGet (AbsObserver observer,  RequestBean requestBean) {
        Observable<HttpResponse<PersonNumResponse>> observable = server.personGet(
                requestBean.getUser_id(),
                requestBean.getLive_id());

        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }
}
