/*
 * Fragment base for MVP screens that forwards each lifecycle callback to a delegate after the
 * superclass call; only onViewCreated and onDestroyView do any work. On each new view, the
 * delegate binds the presenter to this fragment, creating the presenter first if the field is
 * empty, and unbinds it when the view is destroyed. A fragment returning from the back stack
 * therefore keeps its presenter, and the new view is bound to it.
 */
package net.ralroren.base.framwork.support.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import net.ralroren.base.framwork.mvpbase.presenter.MvpPresenter;
import net.ralroren.base.framwork.mvpbase.view.MvpView;
import net.ralroren.base.framwork.support.delegate.fragment.FragmentMvpDelegate;
import net.ralroren.base.framwork.support.delegate.fragment.FragmentMvpDelegateCallback;

/**
 * MVP 的 Fragment：生命周期交给 FragmentMvpDelegate，
 * 视图创建后（onViewCreated）创建 Presenter 并绑定自己，视图销毁时（onDestroyView）解绑
 */
public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment
        implements FragmentMvpDelegateCallback<V, P>, MvpView {

    /**
     * Created on first use, normally in onAttach, and kept for the fragment's whole lifetime.
     */
    private FragmentMvpDelegate<V, P> mvpDelegate;
    /**
     * A plain field: it survives the destruction of the view but not the recreation of the
     * fragment instance.
     */
    private P presenter;

    protected FragmentMvpDelegate<V, P> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new PresenterDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getMvpView() {
        // Unchecked cast: a subclass must implement V, or the failure shows up only when the
        // presenter calls view methods.
        return (V) this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getMvpDelegate().onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The superclass runs first and then the delegate, so the presenter is bound only after
        // the view exists.
        getMvpDelegate().onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getMvpDelegate().onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getMvpDelegate().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMvpDelegate().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getMvpDelegate().onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the presenter but keeps it for the next view.
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getMvpDelegate().onDetach();
    }

    /**
     * Fragment 生命周期中管理 Presenter 的代理
     */
    private static class PresenterDelegate<V extends MvpView, P extends MvpPresenter<V>> implements FragmentMvpDelegate<V, P> {

        /**
         * The class is static and nested, so the delegate reaches the fragment only through this
         * callback reference.
         */
        private final FragmentMvpDelegateCallback<V, P> callback;

        PresenterDelegate(FragmentMvpDelegateCallback<V, P> callback) {
            this.callback = callback;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            P presenter = callback.getPresenter();
            // The existing presenter is reused when the view is recreated; only the first view
            // creates one.
            if (presenter == null) {
                presenter = callback.createPresenter();
                callback.setPresenter(presenter);
            }
            // Binding again on each new view replaces the reference to the previous view.
            presenter.bingingView(callback.getMvpView());
        }

        @Override
        public void onDestroyView() {
            P presenter = callback.getPresenter();
            // No presenter exists if onViewCreated never ran.
            if (presenter != null) {
                presenter.unbindingView();
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
        }

        @Override
        public void onAttach(Context context) {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void onDetach() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }
    }
}
