/*
 * Turns the Rx observer results from CouponApi into ObserverCallback success or fail calls. A
 * non-null EncryptBean goes to success, while a null item or any error goes to fail. The
 * available-coupon request fails with an empty message and the coupon list request with the text
 * "没有优惠券". Each call builds a fresh CouponApi against BaseApi.BASE_URL.
 */
package cc.fenvelia.yd.ui.activity.coupon.api;

import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.model.EncryptBean;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.AbsObserver;
import net.ralroren.base.utils.rxutils.ObserverCallback;

public class CouponModel extends MvpBaseModel {

    public void getAvailableCoupon(String body, ObserverCallback observerCallback) {
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    observerCallback.success(encryptBean);
                } else {
                    observerCallback.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs first, then the caller is notified.
                super.onError(e);
                observerCallback.fail("");
            }
        };
        CouponApi.getInstance(BaseApi.BASE_URL).getAvailableCoupon(absObserver, body);
    }

    public void getCoupons(ObserverCallback observerCallback) {
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    observerCallback.success(encryptBean);
                } else {
                    observerCallback.fail("没有优惠券");
                }
            }

            @Override
            public void onError(Throwable e) {
                // As above, the base handling runs before the caller's fail callback gets the
                // fixed message.
                super.onError(e);
                observerCallback.fail("没有优惠券");
            }
        };
        CouponApi.getInstance(BaseApi.BASE_URL).getCoupons(absObserver);
    }


}
