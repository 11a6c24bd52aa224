/*
 * Base for screens: onCreate stores this activity in mActivity and then runs init. Init sets the
 * layout from getLayoutId, then calls the permission hook, initView and initData in that order.
 * Subscriptions collected in DISPOSABLE are cleared in onDestroy before the framework teardown.
 */
package cc.fenvelia.yd.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import io.reactivex.disposables.CompositeDisposable;

import net.ralroren.base.utils.title.StatusBarUtil;

/**
 * 页面基类: onCreate 时依次 getLayoutId、initPermission、initView、initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Activity mActivity;

    /**
     * 页面内 RxBus 订阅, 页面销毁时解除
     */
    protected CompositeDisposable DISPOSABLE = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init, so initView and initData can already use it.
        mActivity = this;
        init();
    }

    protected void init() {
        setContentView(getLayoutId());
        initPermission();
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 需要动态权限的页面在此申请
     */
    protected void initPermission() {
    }

    /**
     * 状态栏文字、图标是否用深色
     */
    public void changeStatusBarTextColor(boolean isBlack) {
        StatusBarUtil.setStatusBarLight(getWindow(), isBlack);
    }

    public void hideSoftKeyBoard() {
        // Closing the keyboard needs the focused view's window token; with nothing focused the
        // call is skipped.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // clear disposes every added subscription but leaves the container usable for new ones.
        DISPOSABLE.clear();
        super.onDestroy();
    }
}
