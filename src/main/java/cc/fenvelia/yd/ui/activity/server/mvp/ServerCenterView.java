/*
 * Callbacks through which ServerCenterPresenter delivers a feedback page, feedback types,
 * submission success, an uploaded image id and categories; failures go through getError, which
 * this interface does not declare itself.
 */
package cc.fenvelia.yd.ui.activity.server.mvp;

import cc.fenvelia.yd.ui.activity.server.bean.FeedbackListBean;
import cc.fenvelia.yd.ui.activity.server.bean.FeedbackTypeBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.ListBean;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface ServerCenterView  extends MvpView {

    public void getList(FeedbackListBean bean);

    public void getTypeList(List<FeedbackTypeBean> feedbackTypeBeans);

    public void getFaceBackSuccess();


    /**
     * id is null when the upload response parses to no bean.
     */
    public void updateImaSuccess(Long id);

    public void getCategoryListStatus(List<ListBean> listBeen);
}
