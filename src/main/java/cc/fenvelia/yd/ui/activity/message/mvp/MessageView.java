/*
 * Callbacks the message presenter uses to hand parsed message and headline lists to the screen;
 * getError, which the presenter also calls, comes from MvpView.
 */
package cc.fenvelia.yd.ui.activity.message.mvp;

import cc.fenvelia.yd.ui.activity.message.bean.NetMessageBean;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.HeadTitleResponse;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface MessageView extends MvpView {

    void getMessageList(List<NetMessageBean> list);

    void getHeadList(List<HeadTitleResponse> list);
}
