/*
 * Fragment base that inflates its layout once and, by default, keeps that view across view
 * destruction. onCreateView hands back the kept rootView after detaching it from any old parent;
 * only a fresh inflation calls initView and clears isInited. onViewCreated then calls init, here
 * just initData, only while isInited is false, so a kept view is not set up twice. Cart and
 * session helpers forward to the activity base with mActivity as context.
 */
package cc.fenvelia.yd.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.utils.UserUtils;

import io.reactivex.disposables.CompositeDisposable;

import net.ralroren.base.framwork.mvpbase.presenter.MvpPresenter;
import net.ralroren.base.framwork.mvpbase.view.MvpView;
import net.ralroren.base.framwork.support.ui.MvpFragment;
import net.ralroren.bus.db.User;

/**
 * MVP Fragment 基类: 视图由 getLayoutId 创建后 initView; 视图创建后(Presenter 已绑定) initData。
 * needReUsingView 为 true 时视图销毁后再显示沿用原来的视图, 不再重新初始化
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> {

    public Activity mActivity;

    /**
     * 页面内 RxBus 订阅, 页面销毁时解除
     */
    protected CompositeDisposable DISPOSABLE = new CompositeDisposable();

    protected View rootView;

    /**
     * 当前用户是否云店用户(城市的模式为 2)
     */
    protected boolean isCloudUser;

    private boolean isInited;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    /**
     * 视图销毁后重新显示时是否沿用原来的视图
     */
    protected boolean needReUsingView() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the cart and session helpers, which pass it on as their context.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null && needReUsingView()) {
            // A kept view may still sit in the old container, and adding a view that already has a
            // parent throws, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Reset so onViewCreated runs init once for this freshly inflated view.
        isInited = false;
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isInited) {
            isInited = true;
            init(view);
        }
    }

    protected void init(View view) {
        initData();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Searches only rootView, so it throws if called before onCreateView has set it.
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onDestroy() {
        DISPOSABLE.clear();
        super.onDestroy();
    }

    protected void checkUserMode() {
        User user = UserUtils.getUserInfo();
        // isCloudUser stays false until a subclass calls this; no stored user also gives false.
        isCloudUser = user != null && "2".equals(user.getCityModeType());
    }

    /**
     * 加入购物车成功: 记下购物车数量并通知各页面刷新角标
     */
    public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
        BaseMvpActivity.addCartSuccess(mActivity, shoppingStatusNum);
    }

    /**
     * 登录失效: 清除登录信息, 重新登录
     */
    public void onSessionFail() {
        BaseMvpActivity.onSessionFail(mActivity);
    }
}
