/*
 * Callbacks PointsCenterPresenter uses to deliver the user's score and the list of exchangeable
 * coupons to the points-center screen; failures arrive through getError from the MvpView side.
 */
package cc.fenvelia.yd.ui.activity.point.mvp;

import cc.fenvelia.yd.ui.activity.point.api.bean.PointCouponListBean;
import cc.fenvelia.yd.ui.fragment.my.api.bean.ScoreResponse;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface PointsCenterView extends MvpView {
    void getScore(ScoreResponse scoreResponse);

    void getExchangeCouponList(List<PointCouponListBean> list);
}
