/*
 * Shows a web page in a JsBridge WebView hosted by an AgentWeb container, and lets the page call
 * into the app. Intent extras choose the address, the title and whether the title bar shows.
 * initView builds the WebView, the title bar and both web clients, and the base activity reads
 * them back through the overridden getters. The page calls handlers registered in jsBridged to
 * share, open app screens, close, or read version or user info; most of them answer with JSON. A
 * photo upload runs from the uploadFile handler through a picker dialog and a camera or gallery
 * result to the presenter, whose success pushes the image URL back to the page through getFile.
 */
package cc.fenvelia.yd.ui.activity.web;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.graphics.ColorUtils;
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
import cc.fenvelia.yd.share.ShareDialog;
import cc.fenvelia.yd.share.ShareManagerCallBack;
import cc.fenvelia.yd.ui.activity.web.bean.CallbackStatus;
import cc.fenvelia.yd.ui.activity.web.bean.MessageBean;
import cc.fenvelia.yd.ui.activity.web.bean.ParamBean;
import cc.fenvelia.yd.ui.activity.web.bean.WebBean;
import cc.fenvelia.yd.ui.activity.web.utils.JumpManager;
import cc.fenvelia.yd.ui.fragment.center.CenterFragment;
import cc.fenvelia.yd.ui.fragment.center.mvp.CenterPresenter;
import cc.fenvelia.yd.ui.fragment.center.mvp.CenterView;
import cc.fenvelia.yd.utils.AppUtils;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.UserUtils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import net.ralroren.base.utils.PhotoPickHelperUtil;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.SelectPhotoDialog;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.db.User;

/**
 * Acts as the CenterView of its own CenterPresenter, so upload outcomes come back through
 * updateImaSuccess and getError.
 */
public class WebActivity extends BaseMvpWebActivity<CenterView, CenterPresenter> implements CenterView {

    /**
     * Default title. It is replaced by the "title" extra whenever the intent has any extras, and
     * becomes null if that key is absent.
     */
    private String title = "示例应用";

    /**
     * Used only when the intent has no extras. initIntent overwrites it otherwise, and
     * onPageStarted keeps it updated as the page navigates.
     */
    private String url = "http://st-ap.example/suzhou/find/#/home";

    /**
     * Read from the PARAM_WAP_IS_HAS_NAVBA extra; false, the default for a missing key, hides the
     * title bar.
     */
    private boolean IS_HAS_NAVBA;

    private TitleBar titleBar;

    /**
     * Created in initView with this activity; handles camera capture, crop paths and image
     * compression for uploads.
     */
    private PhotoPickHelperUtil mPhotoPick;

    @Override
    protected int getLayoutId() {
        // 重置 VmPolicy
        if (Build.VERSION.SDK_INT >= 18) {
            // On API 18 and above, builds a fresh VmPolicy and installs it, replacing whatever
            // policy the process had.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        return R.layout.activity_web;
    }

    /**
     * True when relative luminance is at least one half: white (1.0) counts as light, black (0.0)
     * does not.
     */
    private boolean isLightColor(@ColorInt int color) {
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    @Override
    @NonNull
    protected ViewGroup getAgentWebParent() {
        // The AgentWeb view is attached inside the layout's container view.
        return (ViewGroup) findViewById(R.id.container);
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        mPhotoPick = new PhotoPickHelperUtil(WebActivity.this);
        // The bridge WebView must exist before initView2, because the WebViewClient built there
        // wraps it in a BridgeWebViewClient as soon as it is constructed.
        mBridgeWebView = new BridgeWebView(this);
        titleBar = (TitleBar) findViewById(R.id.website_title);

        titleBar.setTitle("发现新菜");
        // The back arrow steps back through the web history first, and closes the activity only
        // when there is no history left.
        titleBar.setLeftClickListener(v -> {
            if (!mAgentWeb.back()) {
                finish();
            }
        });
        // Order matters: initIntent must fill title and IS_HAS_NAVBA before initView2 calls
        // initTitleBar.
        initIntent();
        initView2();
        initData();
    }

    private void initIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key gives null, which the empty check below turns into a finish.
            url = extras.getString("param_wap_url");
        }

        if (extras != null) {
            title = extras.getString("title");
        }

        if (extras != null) {
            IS_HAS_NAVBA = extras.getBoolean("PARAM_WAP_IS_HAS_NAVBA");
        }

        // finish only schedules the close, so this method returns and initView2 still runs.
        if (StringUtil.isEmpty(url)) {
            finish();
        }
    }

    /**
     * Builds a CenterFragment and attaches the bundle as its arguments only when the bundle is
     * non-null.
     */
    public static CenterFragment getInstance(Bundle bundle) {
        CenterFragment centerFragment = new CenterFragment();
        if (bundle != null) {
            centerFragment.setArguments(bundle);
        }
        return centerFragment;
    }

    /**
     * 初始化web加载
     */
    public void initView2() {
        initTitleBar();

        // Wraps a BridgeWebViewClient inside the AgentWeb client. URL loads and page events reach
        // the bridge, while AgentWeb still receives its own client type.
        webViewc = new WebViewClient() {
            BridgeWebViewClient mBridgeWebViewClient = new BridgeWebViewClient(mBridgeWebView);

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // 网页https请求的时候用该方法生成的错误处理；
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

                // Cancelling rejects the certificate error, so a page or resource with an invalid
                // certificate does not load.
                sslErrorHandler.cancel();
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Both overloads delegate to the bridge client, so bridge message URLs are
                // intercepted on old and new API levels alike.
                return mBridgeWebViewClient.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return mBridgeWebViewClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Hands the bridge client the activity's url field, which still holds the previous
                // address, rather than the url parameter.
                mBridgeWebViewClient.onPageStarted(view, WebActivity.this.url, favicon);

                // The local error page is never recorded, so the field keeps the last real address
                // that began loading.
                if (url.contains("android_asset/error.html")) {

                } else {
                    WebActivity.this.url = url;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mBridgeWebViewClient.onPageFinished(view, url);
                // After every page finishes, pushes the user info to the page's getUserInfo
                // function, so each navigation sends it again.
                callUserInfo();
            }
        };

        webChromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }


            // Grants geolocation to every origin without a prompt; false means the grant is not
            // remembered.
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
            // Legacy file-chooser hooks: the two- and three-argument forms forward to this
            // one-argument form, which has an empty body.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            }
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                openFileChooser(uploadMsg);
            }
            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that this client is handling the chooser
                // request.
                return true;
            }
        };
    }

    private void callUserInfo() {
        String useInfo = getUseInfo();
        // Sends the JSON built by getUseInfo to the page's JavaScript function getUserInfo.
        mAgentWeb.getJsAccessEntrace().quickCallJs("getUserInfo", useInfo);
    }


    @Override
    protected void jsBridged() {
        // Parses the share fields from JSON. Only onResult reports success; onError, onCancel and
        // unparsable data report failure.
        mBridgeWebView.registerHandler("openShare", (data, function) -> {
            WebBean sp = GsonUtil.jsonToBean(data, WebBean.class);
            CallbackStatus status = new CallbackStatus();
            if (sp != null) {
                ShareManagerCallBack.share(mActivity, sp.getTitle(), sp.getDesc(), sp.getUrl(), sp.getPic(), new ShareDialog.ShareCalCancal() {
                    @Override
                    public void onResult() {
                        status.setSuccess(true);
                        function.onCallBack(GsonUtil.GsonString(status));
                    }

                    @Override
                    public void onError() {
                        status.setSuccess(false);
                        function.onCallBack(GsonUtil.GsonString(status));
                    }

                    @Override
                    public void onCancel() {
                        status.setSuccess(false);
                        function.onCallBack(GsonUtil.GsonString(status));
                    }

                    @Override
                    public void onStart() {
                        // onStart only marks failure without calling back, so the page gets one
                        // answer, when the share ends.
                        status.setSuccess(false);
                    }
                });
            } else {
                status.setSuccess(false);
                function.onCallBack(GsonUtil.GsonString(status));
            }
        });


        // Reports success for any parsed bean, even one without a param, in which case no jump
        // happens. It reports failure on a parse failure or when the jump throws.
        mBridgeWebView.registerHandler("openDetail", (data, function) -> {
            WebBean bean = GsonUtil.jsonToBean(data, WebBean.class);
            CallbackStatus status = new CallbackStatus();
            if (bean != null) {
                status.setSuccess(true);
                MessageBean messageBean = new MessageBean();
                ParamBean param = bean.getParam();
                if (param != null) {
                    try {
                        status.setSuccess(true);
                        messageBean.setSkuId(param.getSkuId());
                        // The bean's page value picks the target screen; only the skuId from param
                        // is passed along.
                        JumpManager.getInstance().doJumpByPushBean(mActivity, bean.getPage(), bean.getUrl(), messageBean);
                    } catch (Exception e) {
                        status.setSuccess(false);
                    }
                }
            } else {
                status.setSuccess(false);
            }
            function.onCallBack(GsonUtil.GsonString(status));
        });

        // Always opens a "webView" page, carrying the bean's title and navbar flag into the new
        // screen.
        mBridgeWebView.registerHandler("openDetailUrl", (data, function) -> {
            WebBean bean = GsonUtil.jsonToBean(data, WebBean.class);
            CallbackStatus status = new CallbackStatus();
            if (bean != null) {
                status.setSuccess(true);
                MessageBean messageBean = new MessageBean();
                messageBean.setTitle(bean.getTitle());
                messageBean.setHasNavbar(bean.isHasNavbar());
                JumpManager.getInstance().doJumpByPushBean(mActivity, "webView", bean.getUrl(), messageBean);
            } else {
                status.setSuccess(false);
            }
            function.onCallBack(GsonUtil.GsonString(status));
        });

        // startPush and startPull have empty bodies and never call back.
        mBridgeWebView.registerHandler("startPush", (data, function) -> {

        });
        //关闭回退  goBack

        mBridgeWebView.registerHandler("goBack", (data, function) -> {
            // finish runs before the answer; the callback still fires because finish only
            // schedules destruction.
            finish();
            CallbackStatus status = new CallbackStatus();
            status.setSuccess(true);
            function.onCallBack(GsonUtil.GsonString(status));
        });
        mBridgeWebView.registerHandler("startPull", (data, function) -> {

        });
        //获取版本信息
        mBridgeWebView.registerHandler("getVersion", (data, function) -> {
            Map<String, Object> map = new HashMap<>();
            // Answers JSON such as {"ver": ...} with the value from AppUtils.getCurrentVersion.
            map.put("ver", AppUtils.getCurrentVersion(mActivity));
            function.onCallBack(GsonUtil.GsonString(map));
        });
        mBridgeWebView.registerHandler("uploadFile", (data, backFunction) -> {
            // Only the latest uploadFile callback is kept; a second request replaces the first.
            this.backFunction = backFunction;
            // The picker dialog is created once and reused for later uploads.
            if (dialogHeader == null) {
                dialogHeader = new SelectPhotoDialog(mActivity, itemsOnClickFront);
            }
            dialogHeader.show();

        });
        mBridgeWebView.registerHandler("getUserInfo", (data, backFunction) -> {
            // Answers synchronously with the same JSON that onPageFinished pushes.
            backFunction.onCallBack(getUseInfo());
        });

        Gson gson = new Gson();
        WebBean location = new WebBean();
        // A default-constructed WebBean is serialized and sent to the page's functionInJs handler
        // when the handlers are registered; the reply is only logged.
        String locationStr = gson.toJson(location);

        mBridgeWebView.callHandler("functionInJs", locationStr, data -> MyLog.e("callHandler"));
    }

    /**
     * With no stored user, or when AgentWeb says this is not an app page, an empty UserInfoBean is
     * serialized, so the page always receives a JSON object.
     */
    private String getUseInfo() {
        UserInfoBean userinfo = new UserInfoBean();
        User userInfo = UserUtils.getUserInfo();
        if (userInfo != null && mAgentWeb.isAppPage()) {
            try {
                String userRestaurantId = userInfo.getUserRestaurantId();

                // The session id is derived from the restaurant id. If either step throws, the
                // exception is swallowed and any fields already set remain.
                userinfo.setSessionid(StringUtil.sessionid(userRestaurantId));
                userinfo.setRestaurantid(userRestaurantId);
            } catch (Exception e) {

            }
        }
        String str = GsonUtil.GsonString(userinfo);
        return str;
    }

    @Override
    protected void initData() {

    }

    CallBackFunction backFunction;
    private BridgeWebView mBridgeWebView;
    WebViewClient webViewc;
    WebChromeClient webChromeClient;
    SelectPhotoDialog dialogHeader;
    /**
     * Request codes are distinct so onActivityResult can tell gallery, camera, crop and
     * face-camera results apart.
     */
    private int requestCodePick = 2001;
    private int requestCodeCamera = 2002;
    private int requestCodeFaceCamera = 2004;
    private int requestCorpCode = 2003;
    /**
     * The dialog is dismissed before acting. Any view id other than the two buttons only closes
     * it.
     */
    private View.OnClickListener itemsOnClickFront = v -> {
        dialogHeader.dismiss();
        switch (v.getId()) {
            case R.id.selectpop_take_photo:
                cameraPhoto();
                break;
            case R.id.selectpop_pick_photo:
                choosePhoto();
                break;
            default:
                break;
        }
    };

    /**
     * 拍照
     */
    private void cameraPhoto() {
        // Capture happens only while external storage is mounted; otherwise a toast is shown
        // instead.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mPhotoPick.getPicFromCapture(requestCodeCamera);
        } else {
            ToastUtil.showShortToast(mActivity, "未检测到SD卡，无法进行拍照！！");
        }
    }

    private void choosePhoto() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Intent mPickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            mPickImageIntent.setType("image/*");
            startActivityForResult(mPickImageIntent, requestCodePick);
        } else {
            ToastUtil.showShortToast(mActivity, "未检测到SD卡，无法读取照片！！");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick or capture sends nothing back to the
        // page.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestCodePick) {
            // Turns the gallery content Uri into a file path; a null path skips the upload.
            String path = mPhotoPick.getCropImagePath(data.getData());
            if (path != null) corpFun(path);
            }else if(requestCode==requestCodeCamera){
                // Camera results carry no data here; the helper's photo file holds the captured
                // image.
                corpFun(getImaString());
            }else if(requestCode==requestCorpCode){
            }else if(requestCode==requestCodeFaceCamera){

            }

        }
    }

    private void pickResult(Intent data) {
        Uri uri = data.getData();
        // Passes the picked Uri to the helper's getCropImageUrl and discards its return value.
        mPhotoPick.getCropImageUrl(uri);
    }

    /**
     * 修改头像
     */

    private void corpFun(String imaPath) {

        // Sends the path unchanged to the presenter; the outcome arrives in updateImaSuccess or
        // getError.
        getPresenter().updateFaceIma(imaPath);

    }

    /**
     * Compresses the camera photo, then uploads the helper's cached compressed file if there is
     * one. Any exception is printed and the upload is skipped.
     */
    private void corpFaceFun() {
        try {
            mPhotoPick.compressImage(mPhotoPick.compressImageFromFile(getImaString()));
            if (null != mPhotoPick.getCurrentPhotoFileCache()) {
                String filePath = mPhotoPick.getCurrentPhotoFileCache().getPath();
                MyLog.e("上传图片的的地址:    " + filePath);
                getPresenter().updateFaceIma(filePath);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getImaString() {
        // Path of the file the helper uses for the current capture.
        return mPhotoPick.getPhotoFile().getPath();
    }

    @Override
    @Nullable
    protected String getUrl() {
        // The address the base activity loads; initView has already filled it from the intent.
        return url;
    }

    @Nullable
    @Override
    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    @Nullable
    @Override
    protected WebViewClient getWebViewClient() {
        return webViewc;
    }

    @Nullable
    @Override
    protected WebView getWebView() {
        return mBridgeWebView;
    }


    /**
     * Shows the bar with the KtStringUtils.isBank result of the title when IS_HAS_NAVBA is set,
     * otherwise removes it from the layout with GONE.
     */
    private void initTitleBar() {
        if (IS_HAS_NAVBA) {
            titleBar.setTitle(KtStringUtils.isBank(title));
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }

    }


    @Override
    public void updateImaSuccess(String urlImage) {
        // Passes the uploaded image URL to the page's getFile function.
        mAgentWeb.getJsAccessEntrace().quickCallJs("getFile", urlImage);
    }

    @Override
    public void getError(String message) {
        // Upload errors are shown to the user only as a short toast.
        ToastUtil.showShortToast(message);
    }

    @Override
    public CenterPresenter createPresenter() {
        // Each activity gets its own presenter, built with this activity's context.
        return new CenterPresenter(mActivity);
    }

    @ColorInt
    protected int getStatusBarColor() {
        // White status bar.
        return Color.WHITE;
    }
}
