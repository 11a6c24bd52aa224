/*
 * Adds presenter handling to the base screen: a private delegate, driven from onCreate and
 * onDestroy, reaches the presenter only through the callback methods this class implements.
 * getPresenter creates and binds the presenter on first use. Because super.onCreate already runs
 * initView and initData, a page that uses its presenter there creates it before the delegate's
 * onCreate, which then only makes sure one exists. Static cart and session helpers are shared with
 * the fragment base.
 */
package cc.fenvelia.yd.base.mvp;

import android.content.Context;
import android.os.Bundle;

import cc.fenvelia.yd.base.BaseActivity;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.utils.UserUtils;

import net.ralroren.base.framwork.mvpbase.presenter.MvpPresenter;
import net.ralroren.base.framwork.mvpbase.view.MvpView;
import net.ralroren.base.framwork.support.delegate.activity.ActivityMvpDelegate;
import net.ralroren.base.framwork.support.delegate.activity.ActivityMvpDelegateCallback;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.wight.ToastUtil;

/**
 * MVP 页面基类: 生命周期交给 ActivityMvpDelegate; Presenter 在第一次用到时(getPresenter)创建并绑定页面, 页面销毁时解绑
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity
        implements ActivityMvpDelegateCallback<V, P>, MvpView {

    private ActivityMvpDelegate<V, P> mvpDelegate;
    private P presenter;

    protected ActivityMvpDelegate<V, P> getMvpDelegate() {
        if (mvpDelegate == null) {
            // Created lazily, so getMvpDelegate also works if something asks for it before
            // onCreate.
            mvpDelegate = new PresenterDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
            // Binding right after creation means a presenter made here is handed out already bound
            // to this page.
            presenter.bingingView(getMvpView());
        }
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        // A presenter stored here skips createPresenter and is not bound by this class.
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getMvpView() {
        // The page must implement V; the cast is unchecked, so a mismatch surfaces only where the
        // result is used as V.
        return (V) this;
    }

    @Override
    public Object getNonLastCustomNonConfigurationInstance() {
        return getLastCustomNonConfigurationInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delegate unbinds after super.onDestroy, so subscriptions are already cleared when
        // the presenter loses its view.
        getMvpDelegate().onDestroy();
    }

    /**
     * 加入购物车成功: 记下购物车数量并通知各页面刷新角标
     */
    public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
        addCartSuccess(mActivity, shoppingStatusNum);
    }

    static void addCartSuccess(Context context, ShoppingStatusNum shoppingStatusNum) {
        // A null response counts as an empty cart and saves 0.
        int quantity = shoppingStatusNum != null ? shoppingStatusNum.getQuantity() : 0;
        SimplePreference.getPreference(context).saveInt("cart_tip", quantity);
        // The event carries no count; the number lives only in the saved "cart_tip" preference, so
        // it is written first.
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }

    /**
     * 登录失效: 清除登录信息, 重新登录
     */
    public void onSessionFail() {
        onSessionFail(mActivity);
    }

    static void onSessionFail(Context context) {
        UserUtils.logout();
        ToastUtil.showShortToast("登录已失效，请重新登录");
        UserLoginActivity.start(context);
    }

    /**
     * Activity 生命周期中管理 Presenter 的代理
     */
    private static class PresenterDelegate<V extends MvpView, P extends MvpPresenter<V>> implements ActivityMvpDelegate<V, P> {

        /**
         * The page itself, seen through the callback interface; the delegate keeps no presenter of
         * its own.
         */
        private final ActivityMvpDelegateCallback<V, P> callback;

        PresenterDelegate(ActivityMvpDelegateCallback<V, P> callback) {
            this.callback = callback;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // getPresenter() creates the presenter and binds the page the first time it is asked
            callback.getPresenter();
        }

        @Override
        public void onDestroy() {
            // The presenter exists since onCreate, so this just returns it before its view is
            // detached.
            P presenter = callback.getPresenter();
            if (presenter != null) {
                presenter.unbindingView();
            }
        }

        @Override
        public Object onRetainCustomNonConfigurationInstance() {
            // Nothing is kept across configuration changes, so a recreated screen builds a fresh
            // presenter.
            return null;
        }

        @Override
        public Object getLastCustomNonConfigurationInstance() {
            return callback.getNonLastCustomNonConfigurationInstance();
        }

        /**
         * The remaining lifecycle hooks do nothing; presenter handling is tied only to create and
         * destroy.
         */
        @Override
        public void onSaveInstanceState(Bundle outState) {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onRestart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onContentChanged() {
        }

        @Override
        public void onAttachedToWindow() {
        }
    }
}
