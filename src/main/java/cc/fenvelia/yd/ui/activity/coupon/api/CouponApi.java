/*
 * Issues coupon requests by creating a Retrofit proxy of CouponServer from the base class's
 * retrofit instance. It hands each call's Observable to RxJavaUtils along with the caller's
 * observer. getInstance builds a new object, and therefore a new proxy, on every call.
 */
package cc.fenvelia.yd.ui.activity.coupon.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import io.reactivex.Observable;

import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.RxJavaUtils;

public class CouponApi extends BaseApi {

    /**
     * Field initializers run after super(baseUrl), so retrofit has to be ready once the base
     * constructor returns.
     */
    CouponServer couponServer = retrofit.create(CouponServer.class);

    public CouponApi(String baseUrl) {
        super(baseUrl);
    }

    public static CouponApi getInstance(String baseUrl) {
        return new CouponApi(baseUrl);
    }

    /**
     * objectJson is passed through unchanged as the POST body.
     */
    public void getAvailableCoupon(AbsObserver<EncryptBean> absObserver, String objectJson) {
        Observable<EncryptBean> observable = couponServer.getAvailableCoupon(objectJson);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }

    public void getCoupons(AbsObserver<EncryptBean> absObserver) {
        Observable<EncryptBean> observable = couponServer.getCoupons();
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }

}
