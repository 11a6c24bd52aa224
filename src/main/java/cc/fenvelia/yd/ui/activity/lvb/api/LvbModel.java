package cc.fenvelia.yd.ui.activity.lvb.api;

import cc.fenvelia.yd.ui.activity.lvb.api.bean.HttpResponse;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.LvbResponse;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.PersonNumResponse;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.RequestBean;

import net.ralroren.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.ralroren.base.utils.rxutils.ObserverCallback;

/**
 * 频道请求Model
 */
public class LvbModel extends MvpBaseModel {

    public void requestBean (RequestBean requestBean, ObserverCallback<HttpResponse<LvbResponse>> observerCallback) {
    }


    public void personGet (RequestBean requestBean, ObserverCallback<HttpResponse<PersonNumResponse>> observerCallback) {
    }

}
