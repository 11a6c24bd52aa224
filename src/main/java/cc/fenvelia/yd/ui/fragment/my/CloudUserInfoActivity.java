/*
 * Shows a web page in an AgentWeb-based activity, with a JsBridge BridgeWebView as the view
 * underneath. Intent extras supply the URL, title and a nav-bar flag; initView reads them before
 * initView2 builds the WebViewClient and WebChromeClient, which the base class fetches through the
 * getters. The getters return null until initView2 has run. Page navigation is forwarded to a
 * BridgeWebViewClient, and each finished load passes the current user's session and restaurant id
 * to the page's getUserInfo JavaScript function. Errors reported to the view are shown as short
 * toasts.
 */
package cc.fenvelia.yd.ui.fragment.my;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpWebActivity;
import cc.fenvelia.yd.model.cart.response.UserInfoBean;
import cc.fenvelia.yd.ui.fragment.my.mvp.QimoPresenter;
import cc.fenvelia.yd.ui.fragment.my.mvp.QimoView;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.UserUtils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import net.ralroren.base.utils.PhotoPickHelperUtil;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.StatusBarUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.SelectPhotoDialog;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.db.User;

public class CloudUserInfoActivity extends BaseMvpWebActivity<QimoView, QimoPresenter> implements QimoView {
    private ViewGroup mViewGroup;
    /**
     * These defaults are replaced whenever the intent carries any extras, even if the matching key
     * is absent, in which case the field becomes null.
     */
    private String title = "示例应用";
    private String url = "http://app.example/suzhou/find/#/home";
    private boolean IS_HAS_NAVBA;
    private TitleBar titleBar;
    private BridgeWebView mBridgeWebView;


    private PhotoPickHelperUtil mPhotoPick;

    SelectPhotoDialog dialogHeader;

    @Override
    protected int getLayoutId() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        return R.layout.fragment_qimo;
    }

    @NonNull
    @Override
    protected ViewGroup getAgentWebParent() {
        return findViewById(R.id.container);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLight(getWindow(), false);
        mBridgeWebView = new BridgeWebView(this);
        titleBar = findViewById(R.id.website_title);
        titleBar.setTitle("发现新菜");
        // Steps back through the web history first and closes the activity only when there is no
        // earlier page.
        titleBar.setLeftClickListener(view -> {
            if (!mAgentWeb.back()) {
                finish();
            }
        });
        // initIntent must run before initView2, because initTitleBar reads the title and
        // IS_HAS_NAVBA that it sets.
        initIntent();
        initView2();

    }

    public void initView2() {
        initTitleBar();
        webViewc = new WebViewClient() {
            // Wraps mBridgeWebView, which initView creates before calling initView2, so the bridge
            // handles URLs for the same view that getWebView hands to the base class.
            BridgeWebViewClient mBridgeWebViewClient = new BridgeWebViewClient(mBridgeWebView);

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e) {
                // Any certificate error stops the load instead of proceeding.
                handler.cancel(); // 证书错误时不继续加载
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return mBridgeWebViewClient.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return mBridgeWebViewClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bridge client gets the URL held in the field, which is the last non-error
                // page, not the URL argument; only then is the field updated.
                mBridgeWebViewClient.onPageStarted(view, CloudUserInfoActivity.this.url, favicon);
                // The local error page is not recorded, so the url field keeps pointing at the
                // last real page.
                if (!url.contains("android_asset/error.html")) {
                    CloudUserInfoActivity.this.url = url;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mBridgeWebViewClient.onPageFinished(view, url);
                // Runs on every finished load, including redirects and reloads, so the page is
                // sent user data each time.
                callUserInfo();
            }
        };
        webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location access to every origin that asks, without remembering the
                // choice.
                callback.invoke(origin, true, false);// 注意个括号，参数分别是origin，allow，remember
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            @Override
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                this.openFileChooser(uploadMsg);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                this.openFileChooser(uploadMsg);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }


        };
    }

    WebChromeClient webChromeClient;
    /**
     * Serializes the user data to a JSON string and passes it as the single argument of the page's
     * getUserInfo function.
     */
    private void callUserInfo(){
    String useInfo = getUseInfo();
    mAgentWeb.getJsAccessEntrace().quickCallJs("getUserInfo" ,useInfo);
}

    com.just.agentweb.WebViewClient webViewc;

    @Override
    protected void jsBridged() {


    }

    CallBackFunction backFunction;

    @Override
    protected void initData() {

    }

    /**
     * Missing keys give null for the strings and false for the flag. With a null or empty URL the
     * activity is finished, but initView still goes on to initView2 afterwards.
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("param_wap_url");
        }
        if (bundle != null) {
            title = bundle.getString("title");
        }
        if (bundle != null) {
            IS_HAS_NAVBA = bundle.getBoolean("PARAM_WAP_IS_HAS_NAVBA");
        }

        if (StringUtil.isEmpty(url)) {
            finish();
        }
    }

    /**
     * Builds the JSON sent to the page. Session and restaurant id are filled only when a user is
     * stored and AgentWeb reports isAppPage; otherwise the bean is serialized with no fields set.
     * The session id is derived from the restaurant id through StringUtil.sessionid, and the raw
     * restaurant id is sent alongside it.
     */
    private String getUseInfo() {

        UserInfoBean userInfoBean = new UserInfoBean();
        User userInfo = UserUtils.getUserInfo();
        if (userInfo != null && mAgentWeb.isAppPage()) {
            try {
                String userRestaurantId = userInfo.getUserRestaurantId();
                userInfoBean.setSessionid(StringUtil.sessionid(userRestaurantId));
                userInfoBean.setRestaurantid(userRestaurantId);
            } catch (Exception e) {

            }
        }
        return GsonUtil.GsonString(userInfoBean);
    }

    @Nullable
    @Override
    protected String getUrl() {
        return url;
    }

    @Nullable
    @Override
    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    @Nullable
    @Override
    protected com.just.agentweb.WebViewClient getWebViewClient() {
        return webViewc;
    }

    @Nullable
    @Override
    protected WebView getWebView() {
        // Supplies the bridge-capable view so AgentWeb uses this instance rather than creating its
        // own.
        return mBridgeWebView;
    }


    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // With the flag set, the bar shows the intent's title, which replaces the title set in
        // initView. Without it, GONE removes the bar from the layout entirely.
        if (IS_HAS_NAVBA) {
            titleBar.setTitle(KtStringUtils.isBank(title));
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void getError(String error) {
        // Presenter errors surface to the user only as a short toast.
        ToastUtil.showShortToast(error);
    }

    @Override
    public QimoPresenter createPresenter() {
        return new QimoPresenter(mActivity);
    }

}
