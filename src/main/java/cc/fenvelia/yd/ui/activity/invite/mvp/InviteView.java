/*
 * Callbacks through which the presenter hands decoded invite and store data to the screen.
 */
package cc.fenvelia.yd.ui.activity.invite.mvp;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface InviteView extends MvpView {


    void getInvite(InviteBean bean);
    void getStoreInfo(StoreBean bean);

}
