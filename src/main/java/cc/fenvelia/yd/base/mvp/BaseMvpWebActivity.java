/*
 * Hosts a web page inside an MVP activity. init() builds the screen and wraps the subclass's
 * WebView, or a new one, in an AgentWeb that turns on JavaScript and DOM storage, installs
 * whichever clients the subclass returns and adds the view to getAgentWebParent(). The subclass
 * then registers its JS bridge in jsBridged(), and the page at getUrl() is loaded. The activity's
 * resume, pause and destroy callbacks are passed on to that same WebView, which AgentWeb's
 * JsAccessEntrace and UrlLoader also act on.
 */
package cc.fenvelia.yd.base.mvp;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cc.fenvelia.yd.base.BaseApi;

import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import net.ralroren.base.framwork.mvpbase.presenter.MvpPresenter;
import net.ralroren.base.framwork.mvpbase.view.MvpView;

import org.json.JSONObject;

/**
 * 网页页面基类: initView 之后把 getWebView() 放进 getAgentWebParent(), 装上页面给的 WebViewClient/WebChromeClient,
 * 注册 JS 桥(jsBridged) 并打开 getUrl(); 页面通过 mAgentWeb 后退、调用网页里的 JS、重新加载
 */
public abstract class BaseMvpWebActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseMvpActivity<V, P> {

    /**
     * Assigned in init(); onResume, onPause and onDestroy use it without a null check, so they
     * depend on init() having run first.
     */
    protected AgentWeb mAgentWeb;

    protected abstract ViewGroup getAgentWebParent();

    /**
     * A null or empty result skips the first load, leaving the subclass to load a page itself
     * later.
     */
    protected String getUrl() {
        return null;
    }

    public WebChromeClient getWebChromeClient() {
        return null;
    }

    protected WebViewClient getWebViewClient() {
        return null;
    }

    /**
     * Returning null makes init() create a plain WebView for this activity.
     */
    protected WebView getWebView() {
        return null;
    }

    /**
     * 注册网页可调用的原生方法
     */
    protected abstract void jsBridged();

    @Override
    protected void init() {
        setContentView(getLayoutId());
        initPermission();
        initView();
        WebView webView = getWebView();
        // getAgentWebParent() and getWebView() are read only after initView(), so they may return
        // views found there. jsBridged() runs after mAgentWeb exists and before the first load, so
        // the handlers are in place when the page starts.
        mAgentWeb = new AgentWeb(getAgentWebParent(), webView != null ? webView : new WebView(this),
                getWebViewClient(), getWebChromeClient());
        jsBridged();
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            mAgentWeb.getUrlLoader().loadUrl(url);
        }
        initData();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebView().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebView().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.destroy();
        super.onDestroy();
    }

    /**
     * 页面里的 WebView 及对它的操作
     */
    public static class AgentWeb {

        private final WebView webView;
        private final JsAccessEntrace jsAccessEntrace;
        private final UrlLoader urlLoader;

        @SuppressLint("SetJavaScriptEnabled")
        public AgentWeb(ViewGroup parent, WebView webView, android.webkit.WebViewClient webViewClient,
                        android.webkit.WebChromeClient webChromeClient) {
            this.webView = webView;
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            if (webViewClient != null) {
                webView.setWebViewClient(webViewClient);
            }
            if (webChromeClient != null) {
                webView.setWebChromeClient(webChromeClient);
            }
            // addView throws IllegalStateException if the WebView already has a parent, so
            // getWebView() must hand over a detached view.
            parent.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            jsAccessEntrace = new JsAccessEntrace();
            urlLoader = new UrlLoader();
        }

        /**
         * 网页能后退时后退并返回 true
         */
        public boolean back() {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            return false;
        }

        public JsAccessEntrace getJsAccessEntrace() {
            return jsAccessEntrace;
        }

        public UrlLoader getUrlLoader() {
            return urlLoader;
        }

        public WebView getWebView() {
            return webView;
        }

        /**
         * 当前页面是否来自本应用服务器(只有这样的页面才拿得到登录信息)
         */
        public boolean isAppPage() {
            // String.valueOf turns a null URL, where nothing is loaded yet, into the text "null",
            // so this returns false instead of throwing.
            return String.valueOf(webView.getUrl()).startsWith(BaseApi.BASE_URL);
        }

        public void destroy() {
            // The view is detached from the layout before the WebView is destroyed.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }

        public class JsAccessEntrace {

            /**
             * 调用网页里的函数 method(params...), 参数按字符串传入
             */
            public void quickCallJs(String method, String... params) {
                // Builds method(arg,...) with each argument as a quoted JSON string literal. For
                // example, quickCallJs("f", "a\"b", null) gives f("a\"b",null), and no arguments
                // give f(). The method name goes in unescaped.
                StringBuilder script = new StringBuilder(method).append('(');
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) {
                        script.append(',');
                    }
                    script.append(params[i] == null ? "null" : JSONObject.quote(params[i]));
                }
                script.append(')');
                // The null callback drops whatever value the script returns.
                webView.evaluateJavascript(script.toString(), null);
            }
        }

        public class UrlLoader {

            public void loadUrl(String url) {
                webView.loadUrl(url);
            }

            public void reload() {
                webView.reload();
            }
        }
    }
}
