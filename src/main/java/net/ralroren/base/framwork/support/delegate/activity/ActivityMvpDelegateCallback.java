/*
 * Extends the shared delegate callback with three accessors for a custom non-configuration
 * instance, including getNonLastCustomNonConfigurationInstance, so a delegate can ask its host
 * activity for retained objects.
 */
package net.ralroren.base.framwork.support.delegate.activity;

import net.ralroren.base.framwork.mvpbase.presenter.MvpPresenter;
import net.ralroren.base.framwork.mvpbase.view.MvpView;
import net.ralroren.base.framwork.support.delegate.MvpDelegateCallback;

/**
 * Activity回调
 */
public interface ActivityMvpDelegateCallback<V extends MvpView,P extends MvpPresenter<V>> extends MvpDelegateCallback<V,P> {

    Object onRetainCustomNonConfigurationInstance();

    Object getLastCustomNonConfigurationInstance();

    Object getNonLastCustomNonConfigurationInstance();
}
