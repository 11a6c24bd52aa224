/*
 * Callbacks the settings presenter uses to deliver version results, logout completion, and the
 * user whose push alias and tag are removed.
 */
package cc.fenvelia.yd.ui.activity.user.setting.mvp;

import cc.fenvelia.yd.ui.activity.user.api.bean.response.VersionBean;

import net.ralroren.base.framwork.mvpbase.view.MvpView;
import net.ralroren.bus.db.User;

public interface SettingView extends MvpView {

    public void getVersion(VersionBean versionBean);

    public void logoutSuccess();

    public void deleteAlias(User user);

    void clearUser();
}
