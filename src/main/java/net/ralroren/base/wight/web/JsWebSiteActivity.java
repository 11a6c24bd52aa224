/*
 * Shows a web page in a WebView with a title bar, a progress bar and pull-to-refresh, and answers
 * requests the page makes through the bridge. Requests come in through callResult, are posted to
 * the main thread and dispatched by handleType in handleJs. From there the screen may call back
 * into the page with callJs, start another instance of itself or share text. The session string is
 * appended to the first URL and is handed on only to URLs whose scheme and host match the start
 * page's.
 */
package net.ralroren.base.wight.web;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lll0.base.R;

import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.web.bean.JsDateBean;

import org.json.JSONObject;

/**
 * 打开 H5 页面，页面可通过 CommentJsInterface（js 对象名 android）调用本地功能。
 * 参数：param_wap_url 网址；sessionID 登录信息（拼在网址参数里）；param_wap_is_share "1" 时页面可分享
 */
public class JsWebSiteActivity extends AppCompatActivity implements CommentJsInterface.BackCall {

    private TitleBar titleBar;
    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;
    private WebView webView;

    /**
     * Raw query fragment appended by withSession; null or empty means no session is sent.
     */
    private String sessionID;
    private boolean isShare;
    /**
     * Parsed start URL; its scheme and host are what isTrusted compares against.
     */
    private Uri startUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_js_website);
        String url = getIntent().getStringExtra("param_wap_url");
        // Without a URL there is nothing to load, so the screen closes before any view is bound
        // and webView stays null.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        sessionID = getIntent().getStringExtra("sessionID");
        startUri = Uri.parse(url);
        isShare = "1".equals(getIntent().getStringExtra("param_wap_is_share"));

        titleBar = (TitleBar) findViewById(R.id.js_website_title);
        progressBar = (ProgressBar) findViewById(R.id.js_website_progress);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.js_website_refresh);
        webView = (WebView) findViewById(R.id.js_website_web);

        titleBar.setLeftClickListener(v -> onBackPressed());
        refreshLayout.setOnRefreshListener(() -> webView.reload());
        initWebView();
        webView.loadUrl(withSession(url));
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Registered before loadUrl, so the first page already sees the android object.
        webView.addJavascriptInterface(new CommentJsInterface(this, this), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links stay in the WebView; other schemes go to whatever activity handles
                // them, and a missing handler is only logged.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the refresh spinner started by a swipe.
                refreshLayout.setRefreshing(false);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and reappears as soon as a new load reports less.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleBar.setTitle(title);
            }
        });
    }

    /**
     * 把登录信息拼到网址的参数里
     */
    private String withSession(String url) {
        if (TextUtils.isEmpty(sessionID)) {
            return url;
        }
        // e.g. page?a=1 with session sid=x gives page?a=1&sid=x, and page with no query gives
        // page?sid=x.
        return url + (url.contains("?") ? "&" : "?") + sessionID;
    }

    /**
     * 网址与打开时的网址是否同协议同域名
     */
    private boolean isTrusted(String url) {
        if (TextUtils.isEmpty(url) || startUri == null || startUri.getHost() == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return startUri.getScheme() != null && startUri.getScheme().equalsIgnoreCase(uri.getScheme())
                && startUri.getHost().equalsIgnoreCase(uri.getHost());
    }

    /**
     * js 的调用在 js 线程里，回到主线程处理
     */
    @Override
    public void callResult(JsDateBean bean) {
        runOnUiThread(() -> handleJs(bean));
    }

    private void handleJs(JsDateBean bean) {
        if (bean == null || bean.getHandleType() == null) {
            return;
        }
        switch (bean.getHandleType()) {
            case "1":
                // Returns the session to the page's callback, or an empty string when there is
                // none or the current page has left the start scheme and host.
                callJs(bean.getCallBack(), sessionID == null || !isTrusted(webView.getUrl()) ? "" : sessionID);
                break;
            case "js_handle_version":
                callJs(bean.getCallBack(), getVersionName());
                break;
            case "-1":
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    Intent intent = new Intent(this, JsWebSiteActivity.class);
                    intent.putExtra("param_wap_url", bean.getUrl());
                    // The new screen inherits the share flag and gets the session only for a URL
                    // that isTrusted accepts.
                    intent.putExtra("param_wap_is_share", isShare ? "1" : "0");
                    intent.putExtra("sessionID", isTrusted(bean.getUrl()) ? sessionID : null);
                    startActivity(intent);
                }
                break;
            case "SHARE":
                if (isShare) {
                    // Only adds the title bar button; sharing happens when it is tapped, while
                    // SHARE_BUT shares at once.
                    titleBar.setRightTextButton("分享", v -> share(bean));
                }
                break;
            case "SHARE_BUT":
                share(bean);
                break;
            case "dis_enable_refresh":
                // Refresh stays enabled only when the page sends 1; any other value, null
                // included, turns it off.
                refreshLayout.setEnabled("1".equals(bean.getIsAllowRefresh()));
                break;
            default:
                break;
        }
    }

    /**
     * 调用页面的 js 函数，参数为一个字符串
     */
    private void callJs(String function, String value) {
        if (TextUtils.isEmpty(function)) {
            return;
        }
        // JSONObject.quote turns the value into a quoted, escaped string literal, e.g. function f
        // and value a"b run f("a\"b").
        webView.evaluateJavascript(function + "(" + JSONObject.quote(value) + ")", null);
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private void share(JsDateBean bean) {
        String url = TextUtils.isEmpty(bean.getUrl()) ? webView.getUrl() : bean.getUrl();
        // The shared text is the content followed by the URL on its own line, or the URL alone;
        // the URL falls back to the page currently shown.
        String text = TextUtils.isEmpty(bean.getContent()) ? url : bean.getContent() + "\n" + url;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, bean.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * 打开本应用的系统设置页（由 js 调用）
     */
    public void jumpToSettings() {
        // Posted with runOnUiThread, as callResult does, so the caller may be on any thread.
        runOnUiThread(() -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null))));
    }

    /**
     * 重新加载页面（由 js 调用）
     */
    public void refreshRequest() {
        runOnUiThread(() -> webView.reload());
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and closes the screen only at the first page; the
        // null check covers the early finish in onCreate.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // webView is null when onCreate finished early.
            webView.destroy();
        }
        super.onDestroy();
    }
}
