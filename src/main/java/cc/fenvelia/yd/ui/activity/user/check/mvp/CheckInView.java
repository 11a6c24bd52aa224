/*
 * Defines the results that CheckInPresenter delivers on success. Failures go through getError,
 * which comes from MvpView because this interface does not declare it.
 */
package cc.fenvelia.yd.ui.activity.user.check.mvp;

import cc.fenvelia.yd.ui.activity.point.api.bean.PointCouponListBean;
import cc.fenvelia.yd.ui.activity.user.check.bean.CheckInDetailBean;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface CheckInView extends MvpView {

    void signStatus(CheckInDetailBean detailBean);

    void getExchangeCouponList(List<PointCouponListBean> datas);
}
