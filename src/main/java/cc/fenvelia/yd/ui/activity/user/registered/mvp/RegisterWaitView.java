/*
 * Callback contract through which the wait-screen presenter delivers the parsed contact lookup
 * result.
 */
package cc.fenvelia.yd.ui.activity.user.registered.mvp;

import cc.fenvelia.yd.ui.activity.user.api.bean.response.RegContactResponse;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface RegisterWaitView extends MvpView {
    void getContactPhone(RegContactResponse response);
}
