/*
 * Lists the callbacks that MyPresenter invokes with parsed results, one per presenter request,
 * plus getError inherited from MvpView. getHotLine and getSalesmanInfo both receive a HotLine
 * bean. getAvailableCoupon is only called with a non-empty list.
 */
package cc.fenvelia.yd.ui.fragment.my.mvp;

import cc.fenvelia.yd.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import cc.fenvelia.yd.ui.activity.coupon.api.bean.CouponListBean;
import cc.fenvelia.yd.ui.fragment.my.api.bean.HotLine;
import cc.fenvelia.yd.ui.fragment.my.api.bean.ScoreResponse;
import cc.fenvelia.yd.ui.fragment.my.api.bean.SignCountResponse;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.view.MvpView;
import net.ralroren.bus.db.User;

public interface MyView extends MvpView{
    void getUserInfo(User user);
    void getOrderCount(List<Integer> list);
    void signCount(SignCountResponse signCountResponse);
    void getScore(ScoreResponse scoreResponse);
    void getHotLine(HotLine hotLine);
    void getSalesmanInfo(HotLine hotLine);
    void getAvailableCoupon(List<CouponListBean> list);
    void activeRestaurantList(List<ActiveRestaurantListResponse> responses);
}
