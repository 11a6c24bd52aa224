/*
 * Screen callbacks for CouponPresent: a coupon list to show, or a completed exchange. Errors
 * arrive through getError, which comes from MvpView.
 */
package cc.fenvelia.yd.ui.activity.coupon.mvp;

import cc.fenvelia.yd.ui.activity.coupon.api.bean.CouponListBean;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface CouponView extends MvpView {
    void getAvailableCoupon(List<CouponListBean> list);

    void exchangeSuccess();
}
