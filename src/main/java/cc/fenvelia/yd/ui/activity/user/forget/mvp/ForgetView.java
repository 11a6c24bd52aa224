/*
 * Callbacks through which the presenter reports the change result code and a completed logout.
 */
package cc.fenvelia.yd.ui.activity.user.forget.mvp;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface ForgetView extends MvpView  {
    void changePwdSuccess(Integer beanList);

    void logoutSuccess();
}
