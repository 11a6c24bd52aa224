/*
 * Callback contract the registration presenter uses to report results, with one method per
 * successful step from phone availability and SMS handling through time and city lists, avatar
 * upload, registration and login; failures go through the inherited getError.
 */
package cc.fenvelia.yd.ui.activity.user.registered.mvp;

import cc.fenvelia.yd.ui.activity.user.api.bean.response.CityListBean;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.TimeArrayBean;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.view.MvpView;
import net.ralroren.bus.db.User;

public interface UserRegisteredView extends MvpView {

    void userNotUse();

    void checkSmsStatus();

    void getSms();

    void getReceiveTimes(List<TimeArrayBean> t);

    void updateImaSuccess(String path);

    void getCityList(List<CityListBean> cityListBeen);

    void registerActionSuccess();

    void loginStatus();

    void setAlies(User user);
}
