/*
 * Shows an HTML string in a web view under a title bar whose back button finishes the activity.
 * start stores the title and HTML as intent extras, and initView reads them back, falling back to
 * a default title when none is given.
 */
package cc.fenvelia.yd.ui.activity.brand;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseActivity;
import cc.fenvelia.yd.utils.HtmlUtils;

import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;

/**
 * 网页详情
 */
public class AdDetailsWebActivity extends BaseActivity {
    /**
     * Extra keys shared by start and initView; renaming one side alone loses the value.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_HTML = "html";
    private TitleBar mTitle;
    private WebView mWebView;

    public static void start(Context context, String title, String html) {
        Intent starter = new Intent(context, AdDetailsWebActivity.class);
        starter.putExtra(EXTRA_TITLE, title);
        starter.putExtra(EXTRA_HTML, html);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_details_web;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        changeStatusBarTextColor(true);
        mTitle = (TitleBar) findViewById(R.id.title);
        mWebView = findViewById(R.id.webview);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String html = getIntent().getStringExtra(EXTRA_HTML);
        // An empty title, which HomeBrandActivity passes for image ads, gets the default title.
        if (StringUtil.isEmpty(title)) {
            title = "活动详情";
        }
        mTitle.setTitle(title)
                .setLeftClickFinish(this);
        HtmlUtils.loadDataWithBaseURL(mWebView, html);
    }
}
