/*
 * Receives the parsed adverts, or null when no user is stored.
 */
package cc.fenvelia.yd.ui.fragment.home.mvp;

import cc.fenvelia.yd.ui.fragment.home.bean.AdvertBean;

import java.util.List;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface AdPushView extends MvpView {
    void brandAdvertList(List<AdvertBean> listBeans);
}
