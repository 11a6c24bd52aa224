/*
 * Presenter contract: bingingView attaches a V view; unbindingView detaches it.
 */
package net.ralroren.base.framwork.mvpbase.presenter;

import net.ralroren.base.framwork.mvpbase.view.MvpView;

/**
 * MVP的Presenter的基础接口
 */
public interface MvpPresenter<V extends MvpView> {
    void bingingView(V view);
    void unbindingView();
}
