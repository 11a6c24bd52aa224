/*
 * Thin wrapper that turns each points-center endpoint of PointsCenterServer into a void call which
 * hands the returned Observable to RxJavaUtils, so results reach the caller only through the
 * AbsObserver passed in. getInstance builds a fresh instance, and so a fresh Retrofit service, on
 * every call, so requests share no state.
 */
package cc.fenvelia.yd.ui.activity.point.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

public class PointsCenterApi extends BaseApi {
    /**
     * Built from the inherited retrofit field, which is read only after super(url) has run in the
     * constructor.
     */
    PointsCenterServer pointsCenterServer = null;

    public PointsCenterApi(String url) {
        super(url);
        pointsCenterServer = retrofit.create(PointsCenterServer.class);
    }

    public static PointsCenterApi getInstance(String url) {
        return new PointsCenterApi(url);
    }

    public void getExchangeCouponList(AbsObserver absObserver) {
        Observable<EncryptBean> exchangeCouponList = pointsCenterServer.getExchangeCouponList();
        RxJavaUtils.getInstense().toSubscribeOriginal(exchangeCouponList, absObserver);
    }

    public void getExchangeCoupon(AbsObserver absObserver, String id) {
        Observable<EncryptBean> exchangeCoupon = pointsCenterServer.getExchangeCoupon(id);
        RxJavaUtils.getInstense().toSubscribeOriginal(exchangeCoupon, absObserver);
    }

    /**
     * page and pageSize are forwarded unchanged as strings; Retrofit leaves a null value out of
     * the query entirely.
     */
    public void getScoreGenerateList(String page, String pageSize, AbsObserver absObserver) {
        Observable<EncryptBean> scoreGenerateList = pointsCenterServer.getScoreGenerateList(page, pageSize);
        RxJavaUtils.getInstense().toSubscribeOriginal(scoreGenerateList, absObserver);
    }

    public void getScoreExchangeList(String page, String pageSize, AbsObserver absObserver) {
        Observable<EncryptBean> scoreExchangeList = pointsCenterServer.getScoreExchangeList(page, pageSize);
        RxJavaUtils.getInstense().toSubscribeOriginal(scoreExchangeList, absObserver);
    }
}
