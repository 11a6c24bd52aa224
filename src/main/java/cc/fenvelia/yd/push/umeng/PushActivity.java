/*
 * Acts as the notification's click target: while the base class asks for its layout, it passes the
 * launching intent to PushManger, which re-sends it to MainActivity, and initView then closes this
 * activity.
 */
package cc.fenvelia.yd.push.umeng;

import cc.fenvelia.yd.R;

import net.ralroren.base.page.NewBaseActivity;

/**
 * Umeng 自定義推送打开activity
 */
public class PushActivity extends NewBaseActivity {

    @Override
    protected int getLayoutId() {
        PushManger.getInstance().doPushDispatcher(PushActivity.this,getIntent());
        return R.layout.activity_push;
    }

    @Override
    protected void initView() {
        finish();
    }

    @Override
    protected void initData() {

    }
}
