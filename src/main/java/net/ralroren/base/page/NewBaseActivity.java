/*
 * Base activity for pages without a presenter: on creation it sets the layout from getLayoutId(),
 * then calls initView() before initData(), so data setup can rely on views already being looked
 * up.
 */
package net.ralroren.base.page;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 不带 MVP 的页面基类：设置 getLayoutId() 的布局后依次调用 initView()、initData()
 */
public abstract class NewBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();
}
