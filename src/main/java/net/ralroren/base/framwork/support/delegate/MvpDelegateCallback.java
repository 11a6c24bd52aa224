/*
 * Hooks that a page gives its lifecycle delegate: the delegate reads the stored presenter, creates
 * and stores one when none exists, and binds it to getMvpView.
 */
package net.ralroren.base.framwork.support.delegate;

import net.ralroren.base.framwork.mvpbase.presenter.MvpPresenter;
import net.ralroren.base.framwork.mvpbase.view.MvpView;

/**
 * 页面（Activity、Fragment）交给生命周期代理的回调：代理经它创建、取得 Presenter 和 View
 */
public interface MvpDelegateCallback<V extends MvpView, P extends MvpPresenter<V>> {

    /**
     * 创建页面的 Presenter
     */
    P createPresenter();

    P getPresenter();

    void setPresenter(P presenter);

    /**
     * Presenter 绑定的 View，通常就是页面自己
     */
    V getMvpView();
}
