/*
 * Callbacks the login presenter invokes to show each outcome: account review, saving a logged-in
 * user, SMS and WeChat results, and phone availability.
 */
package cc.fenvelia.yd.ui.activity.user.login.mvp;

import cc.fenvelia.yd.ui.activity.user.api.bean.response.WxLoginResponse;

import net.ralroren.base.framwork.mvpbase.view.MvpView;
import net.ralroren.bus.db.User;

public interface UserLoginView extends MvpView {
    //用户审核中
    void underReview();
    //存别名
    void setAlies(User user);
    //登录状态
    void loginStatus();

    /**
     * Shared by both SMS code requests; the fail variant also reports WeChat login failures.
     */
    void getLoginSmsSuccess();
    void getLoginSmsFail(String msg);
    //微信登录未绑定账号
    void getLoginSmsUnbinding();
    //微信绑定的时候发现账号已注册
    void getLoginSmsRegistered();
    //可以做注册
    void userNotUse();

    //微信首次登录
    void wxFirstLogin(WxLoginResponse nexBean);
}
