/*
 * Callbacks the points history screen implements to receive parsed score-exchange and
 * score-generate pages from PointDetailPresenter; errors arrive through getError from the MvpView
 * side.
 */
package cc.fenvelia.yd.ui.activity.point.mvp;

import cc.fenvelia.yd.ui.activity.point.api.bean.PointDetailResponse;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface PointDetailView extends MvpView {
    void getScoreExchangeList(PointDetailResponse pointDetailResponse);

    void getScoreGenerateList(PointDetailResponse pointDetailResponse);
}
