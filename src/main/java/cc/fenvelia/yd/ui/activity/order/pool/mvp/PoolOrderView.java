/*
 * Declares the callback through which PoolOrderPresenter delivers decoded statistics rows to the
 * screen, on top of what MvpView supplies.
 */
package cc.fenvelia.yd.ui.activity.order.pool.mvp;

import cc.fenvelia.yd.ui.activity.order.all.api.bean.StatisticBean;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface PoolOrderView extends MvpView {
    void getDetail(List<StatisticBean> statisticBeans);

}
