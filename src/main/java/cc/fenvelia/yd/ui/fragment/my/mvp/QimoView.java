/*
 * View interface for QimoPresenter that adds nothing to MvpView.
 */
package cc.fenvelia.yd.ui.fragment.my.mvp;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

public interface QimoView extends MvpView {

}
