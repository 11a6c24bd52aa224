/*
 * Callbacks through which ForgetPasswordPresenter reports SMS-code and password-change results to
 * its screen.
 */
package cc.fenvelia.yd.ui.activity.user.password.mvp;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface ForgetPasswordView extends MvpView {
    void getLoginSmsSuccess();

    void getLoginSmsFail(String fail);


    void changePwdSuccess(Integer code);

    void changePwdFail(String fail);

}
