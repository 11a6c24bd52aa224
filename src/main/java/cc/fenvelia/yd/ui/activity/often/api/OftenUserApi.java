/*
 * Wraps the two purchase-history endpoints. Each method asks the Retrofit-generated
 * OftenUserServer for an Observable and hands it, with the caller's observer, to RxJavaUtils to
 * subscribe. Every getInstance call builds a new instance and so a new service proxy.
 */
package cc.fenvelia.yd.ui.activity.often.api;

import cc.fenvelia.yd.base.BaseApi;

import io.reactivex.Observable;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

public class OftenUserApi extends BaseApi {
    /**
     * Field initializers run after super(baseUrl) returns, so the inherited retrofit set up by
     * BaseApi's constructor is available here.
     */
    OftenUserServer oftenUserServer = retrofit.create(OftenUserServer.class);

    public OftenUserApi(String baseUrl) {
        super(baseUrl);
    }

    /**
     * Nothing is cached, so each call creates a fresh API object.
     */
    public static OftenUserApi getInstance(String baseUrl) {
        return new OftenUserApi(baseUrl);
    }

    /**
     * 获取购买历史
     */
    public void getPurchaseHistoryList(AbsObserver observer) {
        Observable observable = oftenUserServer.getPurchaseHistoryList();
        RxJavaUtils.getInstense().toSubscribeOriginal(observable,observer);
    }
    /**
     * 删除购买历史产品
     */
    public void deletePurchaseHistory(AbsObserver observer,String skuIds) {
        Observable observable = oftenUserServer.deletePurchaseHistory(skuIds);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable,observer);
    }
}
