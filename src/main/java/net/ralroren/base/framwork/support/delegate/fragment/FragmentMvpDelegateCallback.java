/*
 * Fragment-side callback type that adds nothing beyond the shared delegate callback and only fixes
 * its V and P type parameters.
 */
package net.ralroren.base.framwork.support.delegate.fragment;

import net.ralroren.base.framwork.mvpbase.presenter.MvpPresenter;
import net.ralroren.base.framwork.mvpbase.view.MvpView;
import net.ralroren.base.framwork.support.delegate.MvpDelegateCallback;

public interface FragmentMvpDelegateCallback<V extends MvpView,P extends MvpPresenter<V>> extends MvpDelegateCallback<V,P> {
}
