/*
 * Wraps the Retrofit PayCenterServer service for the payment screens. Each method builds the
 * Observable for one endpoint and hands it, with the caller's observer, to
 * RxJavaUtils.toSubscribeOriginal. Results therefore reach the caller only through that observer.
 * getInstance creates a new instance on every call, and with it a new service.
 */
package cc.fenvelia.yd.ui.activity.pay.api;

import cc.fenvelia.yd.base.BaseApi;

import io.reactivex.Observable;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

public class PayCenterApi extends BaseApi {

    private PayCenterServer payCenterServer;

    public PayCenterApi(String baseUrl) {
        super(baseUrl);
        // retrofit is inherited from BaseApi, so the super call has to run before this line.
        payCenterServer = retrofit.create(PayCenterServer.class);
    }

    public static PayCenterApi getInstance(String baseUrl) {
        return new PayCenterApi(baseUrl);
    }

    /**
     * 支付宝签名
     */
    public void aliPaySign(AbsObserver observer, String orderNo) {
        Observable observable = payCenterServer.aliPaySign(orderNo);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    /**
     * 微信签名
     */
    public void wxPaySign(AbsObserver observer, String orderId) {
        Observable observable = payCenterServer.wxPaySign(orderId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }


    /**
     * 支付方式列表
     */
    public void getPayType(AbsObserver observer, String cityId) {
        Observable observable = payCenterServer.getPayType(cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }


    /**
     * 支付宝轮询结果
     */
    public void payResult(AbsObserver objectAbsObserver, String orderNo) {

        // Despite the general name, this polls the Alipay check endpoint. WeChat payments use
        // payWechatResult.
        Observable observable = payCenterServer.payAliResult(orderNo);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, objectAbsObserver);
    }

    /**
     * 微信轮询结果
     */
    public void payWechatResult(AbsObserver objectAbsObserver, String orderNo) {

        Observable observable = payCenterServer.payWechatResult(orderNo);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, objectAbsObserver);
    }
}
