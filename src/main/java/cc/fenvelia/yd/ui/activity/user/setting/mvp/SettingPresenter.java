/*
 * Connects the settings screen to HttpManager for the version check and logout, and passes each
 * result back through SettingView. After a successful logout it removes the push alias and tag for
 * the current user, clears the stored user, and then tells the view to finish. Failures show a
 * fixed message instead of the server's text.
 */
package cc.fenvelia.yd.ui.activity.user.setting.mvp;

import android.content.Context;

import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.HttpBaseBean;
import cc.fenvelia.yd.ui.activity.user.api.UserModel;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.VersionBean;
import cc.fenvelia.yd.utils.UserUtils;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.bus.db.User;

public class SettingPresenter  extends MvpBasePresenter<SettingView> {
    private UserModel userModel = null;

    public SettingPresenter(Context context) {
        super(context);
        userModel = new UserModel();
    }

    /**
     * 获取版本
     */
    public void getVersion() {
        HttpManager.getInstance().checkVersion(new HttpRequestListener<VersionBean>() {
            @Override
            protected void onSuccess(VersionBean versionBean) {
                // A null bean is passed on unchanged; the view treats it as already up to date.
                getView().getVersion(versionBean);
            }

            @Override
            protected void onFailure(String errorMsg) {
                getView().getError("获取失败");
            }
        });
    }

    /**
     * 退出登录
     */

    public void logout() {
        HttpManager.getInstance().logout(new HttpRequestListener<HttpBaseBean>() {
            @Override
            protected void onSuccess(HttpBaseBean httpBean) {
                // Read before clearLogInfo runs UserUtils.logout, so the push cleanup still gets
                // the logged-in user.
                User user = UserUtils.getUserInfo();
                getView().deleteAlias(user);
                clearLogInfo();
            }

            @Override
            protected void onFailure(String errorMsg) {
                getView().getError("退出登录失败");
            }
        });
    }
    /**
     * 清除登录信息
     */
    public void clearLogInfo() {
        // Local user data is cleared before logoutSuccess opens the login screen and finishes the
        // view.
        UserUtils.logout();
        getView().logoutSuccess();
    }
}
