/*
 * View contract the center presenter calls back with the uploaded avatar URL.
 */
package cc.fenvelia.yd.ui.fragment.center.mvp;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface CenterView extends MvpView {

    //上传头像成功
    void updateImaSuccess(String path);


}
