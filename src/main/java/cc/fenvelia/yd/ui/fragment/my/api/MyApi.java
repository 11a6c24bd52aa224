/*
 * Thin Retrofit front for the user-centre endpoints. Each method gets an Observable from MyServer
 * and passes it, with the caller's observer, to RxJavaUtils' toSubscribeOriginal. The Retrofit
 * instance comes from BaseApi and is built for the host given to the constructor.
 */
package cc.fenvelia.yd.ui.fragment.my.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

public class MyApi extends BaseApi {
    /**
     * Created once per MyApi from the inherited retrofit, so every request targets the host passed
     * to the constructor.
     */
    private MyServer server = null;

    public MyApi(String hostUrl) {
        super(hostUrl);
        server = retrofit.create(MyServer.class);
    }

    /**
     * Returns a new instance on every call, not a cached one, so each request builds its own
     * service proxy.
     */
    public static MyApi getInstance(String baseUrl) {
        return new MyApi(baseUrl);
    }

    //获取订单数量
    public void getOrderCount(AbsObserver absObserver) {
        Observable<EncryptBean> observable = server.getOrderCount();
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }

    //我的签名数量
    public void signCount(AbsObserver absObserver) {
        Observable<EncryptBean> observable = server.signCount();
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }

    //我的积分
    public void getScore(AbsObserver absObserver) {
        Observable<EncryptBean> observable = server.getScore();
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }

    //获取热线电话
    public void getHotLine(String cityId, AbsObserver absObserver) {
        Observable<EncryptBean> observable = server.getHotLine(cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }

    /**
     * 获取专属客服信息
     */
    public void getSalesmanInfo(AbsObserver absObserver) {
        Observable<EncryptBean> observable = server.getSalesmanInfo();
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }

    /**
     * 获取客服信息
     */
    public void getContactPhone(String type, String cityId, AbsObserver absObserver) {
        // The type argument fills MyServer's {telephone} path segment, and cityId is sent as a
        // query parameter.
        Observable<EncryptBean> observable = server.getContactPhone(type, cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }
}
