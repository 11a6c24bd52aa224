/*
 * Fragment counterpart of the web screen base, reusing its AgentWeb. init runs once per inflated
 * view: it wraps the WebView into getAgentWebParent(view), registers the bridge, loads getUrl and
 * finally calls initData. A reused view keeps its AgentWeb and page.
 */
package cc.fenvelia.yd.base.mvp;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cc.fenvelia.yd.base.mvp.BaseMvpWebActivity.AgentWeb;

import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import net.ralroren.base.framwork.mvpbase.presenter.MvpPresenter;
import net.ralroren.base.framwork.mvpbase.view.MvpView;

/**
 * 网页 Fragment 基类: 视图创建后把 getWebView() 放进 getAgentWebParent(view), 装上 WebViewClient/WebChromeClient,
 * 注册 JS 桥(jsBridged) 并打开 getUrl(), 然后 initData
 */
public abstract class BaseMvpWebFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseMvpFragment<V, P> {

    protected AgentWeb mAgentWeb;

    protected abstract ViewGroup getAgentWebParent(View view);

    protected String getUrl() {
        return null;
    }

    public WebChromeClient getWebChromeClient() {
        return null;
    }

    protected WebViewClient getWebViewClient() {
        return null;
    }

    protected WebView getWebView() {
        return null;
    }

    /**
     * 注册网页可调用的原生方法
     */
    protected abstract void jsBridged();

    @Override
    protected void init(View view) {
        WebView webView = getWebView();
        mAgentWeb = new AgentWeb(getAgentWebParent(view), webView != null ? webView : new WebView(getActivity()),
                getWebViewClient(), getWebChromeClient());
        jsBridged();
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            mAgentWeb.getUrlLoader().loadUrl(url);
        }
        initData();
    }

    @Override
    public void onResume() {
        // Here the WebView resumes after super and pauses before it; mAgentWeb exists once the
        // view has been created.
        super.onResume();
        mAgentWeb.getWebView().onResume();
    }

    @Override
    public void onPause() {
        mAgentWeb.getWebView().onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Torn down in onDestroy rather than with the view, so a reused view keeps its loaded page
        // while the fragment lives.
        mAgentWeb.destroy();
        super.onDestroy();
    }
}
