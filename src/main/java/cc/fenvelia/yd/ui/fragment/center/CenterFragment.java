/*
 * Hosts a web page inside an AgentWeb-managed BridgeWebView and exposes native features to the
 * page's JavaScript: user info, sharing, opening detail screens, image upload and the app version.
 * The page address is rebuilt from the app version and the stored user's city each time it is
 * needed. The page is also reloaded when the fragment is shown again, unless a load is already
 * running. Image upload runs in steps: the page calls uploadFile, and its callback is kept in
 * imgFunction while a photo dialog offers camera or gallery. The chosen image is cropped or
 * compressed through onActivityResult and handed to the presenter. The presenter reports back
 * through updateImaSuccess, which answers the saved callback. The isLoading flag is shared between
 * the web client's page events and onHiddenChanged.
 */
package cc.fenvelia.yd.ui.fragment.center;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.base.mvp.BaseMvpWebFragment;
import cc.fenvelia.yd.model.cart.response.UserInfoBean;
import cc.fenvelia.yd.share.ShareDialog;
import cc.fenvelia.yd.share.ShareManagerCallBack;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.RequestBean;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.web.bean.CallbackStatus;
import cc.fenvelia.yd.ui.activity.web.bean.MessageBean;
import cc.fenvelia.yd.ui.activity.web.bean.ParamBean;
import cc.fenvelia.yd.ui.activity.web.bean.WebBean;
import cc.fenvelia.yd.ui.activity.web.utils.JumpManager;
import cc.fenvelia.yd.ui.fragment.center.mvp.CenterPresenter;
import cc.fenvelia.yd.ui.fragment.center.mvp.CenterView;
import cc.fenvelia.yd.ui.fragment.home.api.bean.HomeBena;
import cc.fenvelia.yd.utils.AppUtils;
import cc.fenvelia.yd.utils.UserUtils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.ralroren.base.utils.PhotoPickHelperUtil;
import net.ralroren.base.utils.json.GsonUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.SelectPhotoDialog;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.db.User;

/**
 * Implements CenterView so the presenter can report upload results back to this fragment through
 * updateImaSuccess and getError.
 */
public class CenterFragment extends BaseMvpWebFragment<CenterView, CenterPresenter> implements CenterView {

    /**
     * Created in initView and returned by getWebView, so the same bridge view hosts the page and
     * receives every handler registered in jsBridged.
     */
    private BridgeWebView mBridgeWebView;

    /**
     * Shown in the title bar after a page finishes whose own title is blank; otherwise replaced by
     * the page title.
     */
    private String title = "发现新菜";
    /**
     * Rebuilt by makeUrl before each use, so it always reflects the current user and version at
     * that moment.
     */
    private String url = "";

    private PhotoPickHelperUtil mPhotoPick;
    private SelectPhotoDialog dialogHeader;
    /**
     * The four request codes must stay distinct, because onActivityResult routes each result only
     * by comparing against them.
     */
    private int requestCodePick = 2001;//代表调用相册
    private int requestCodeCamera = 2002;//代表调用拍照
    private int  requestCodeFaceCamera =2004;
    private int requestCorpCode = 2003;//代表执行裁剪
    private TitleBar titleBar;

    /**
     * A null bundle leaves the fragment's arguments unset rather than setting an empty bundle.
     */
    public static CenterFragment getInstance(Bundle bundle) {
        CenterFragment fragment = new CenterFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private Map<String, String> extraHeaders;
    /**
     * Holds the JavaScript callback from the latest uploadFile call; a newer call overwrites it,
     * and updateImaSuccess answers whichever is stored.
     */
    private CallBackFunction imgFunction;

    @Override
    protected int getLayoutId() {
        // Setup runs here, before the layout id is returned: the bus subscription and the header
        // map exist before any view is built.
        initRxBus();
        extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Cache-Control", "no-cache");
        return R.layout.fragment_center;
    }

    @NonNull
    @Override
    protected ViewGroup getAgentWebParent(View view) {
        return (ViewGroup) view.findViewById(R.id.container);
    }

    @SuppressLint("CheckResult") private void initRxBus() {
        // 订阅 HomeBena 事件，当前不做处理
        RxBus.getInstance().toObservable(DISPOSABLE, HomeBena.class, item -> {
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rebuilds url so a changed user or city is picked up; reload is skipped while isLoading
        // is true so an in-flight load is not restarted.
        if (!hidden) {
            makeUrl();
            if (!isLoading) {
                mAgentWeb.getUrlLoader().reload();
            }
            MyLog.e(String.format("%d - onHiddenChanged 加载URL%s", System.currentTimeMillis(), url));

        }
    }

    @Override protected void initView(View view) {
        // The bridge view must exist before getWebView and getWebViewClient use it, since both
        // reference this field.
        mBridgeWebView = new BridgeWebView(getActivity());
        mPhotoPick = new PhotoPickHelperUtil(getActivity());
        titleBar = view.findViewById(R.id.website_title);
        titleBar.setTitle("味之云");
        titleBar.setLeftSideVisible(View.GONE);
        initTitle();
        makeUrl();
        ((MainActivity) getActivity()).setBackHandleInterface(new BackHandleInterface() {
            @Override
            public boolean onSelectedFragment() {
                return mAgentWeb.back();
            }
        });
    }

    /**
     * Registers each native handler by the name the page calls; every handler answers through
     * function.onCallBack, mostly with a CallbackStatus serialized to JSON.
     */
    @Override protected void jsBridged() {
        mBridgeWebView.registerHandler("getUserInfo", (data, function) -> function.onCallBack(getUseInfo()));
        // Unparseable data answers failure at once; otherwise the answer is deferred until the
        // share dialog reports result, error or cancel, while onStart only marks failure without
        // answering.
        mBridgeWebView.registerHandler("openShare", (data, function) -> {
            //解析过来的数据
            WebBean bean = GsonUtil.jsonToBean(data, WebBean.class);
            CallbackStatus statusJs = new CallbackStatus();
            if (bean != null) {
                ShareManagerCallBack.share(getActivity(), bean.getTitle()
                        , bean.getDesc()
                        , bean.getUrl()
                        , bean.getPic(), new ShareDialog.ShareCalCancal() {
                            @Override public void onResult() {
                                statusJs.setSuccess(true);
                                function.onCallBack(GsonUtil.GsonString(statusJs));
                            }

                            @Override public void onError() {
                                statusJs.setSuccess(false);
                                function.onCallBack(GsonUtil.GsonString(statusJs));
                            }

                            @Override public void onCancel() {
                                statusJs.setSuccess(false);
                                function.onCallBack(GsonUtil.GsonString(statusJs));
                            }

                            @Override public void onStart() {
                                statusJs.setSuccess(false);
                            }
                        });

            } else {
                statusJs.setSuccess(false);
                function.onCallBack(GsonUtil.GsonString(statusJs));
            }
        });
        // Success stays true when the bean parses but has no param, even though no jump is made
        // then; only an exception thrown by the jump flips it to false. For example,
        // {"page":"x","param":null} answers success with no navigation.
        mBridgeWebView.registerHandler("openDetail", (data, function) -> {
            //解析过来的数据
            WebBean bean = GsonUtil.jsonToBean(data, WebBean.class);
            CallbackStatus statusJs = new CallbackStatus();
            if (bean != null) {
                statusJs.setSuccess(true);
                //需要的参数处理
                MessageBean messageBean = new MessageBean();
                ParamBean paramBean = bean.getParam();
                if (paramBean != null) {
                    try {
                        statusJs.setSuccess(true);
                        messageBean.setSkuId(paramBean.getSkuId());
                        JumpManager.getInstance().doJumpByPushBean(getActivity(), bean.getPage(), bean.getUrl(), messageBean);
                    } catch (Exception e) {
                        statusJs.setSuccess(false);
                    }
                }
            } else {
                statusJs.setSuccess(false);
            }
            function.onCallBack(GsonUtil.GsonString(statusJs));
        });
        // Always opens the "webView" page, passing the bean's url, title and navbar flag; unlike
        // openDetail, no param is required.
        mBridgeWebView.registerHandler("openDetailUrl", (data, function) -> {
            //解析过来的数据
            WebBean bean = GsonUtil.jsonToBean(data, WebBean.class);
            CallbackStatus statusJs = new CallbackStatus();
            if (bean != null) {
                statusJs.setSuccess(true);
                MessageBean messageBean = new MessageBean();
                messageBean.setTitle(bean.getTitle());
                messageBean.setHasNavbar(bean.isHasNavbar());
                JumpManager.getInstance()
                        .doJumpByPushBean(getActivity(), "webView", bean.getUrl(), messageBean);
            } else {
                statusJs.setSuccess(false);
            }
            function.onCallBack(GsonUtil.GsonString(statusJs));
        });
        // Marks failure only when parsing fails; otherwise the status is sent with whatever
        // default CallbackStatus holds.
        mBridgeWebView.registerHandler("startPush", (data, function) -> {
            //解析数据
            RequestBean bean = GsonUtil.jsonToBean(data, RequestBean.class);
            CallbackStatus pushStatus = new CallbackStatus();
            if (bean == null) {
                pushStatus.setSuccess(false);
            }
            function.onCallBack(GsonUtil.GsonString(pushStatus));
        });
        //退出按钮
        mBridgeWebView.registerHandler("goBack", (data, function) -> {
            // The host activity is finished before the page is answered.
            getActivity().finish();
            CallbackStatus backStatus = new CallbackStatus();
            backStatus.setSuccess(true);
            function.onCallBack(GsonUtil.GsonString(backStatus));
        });
        mBridgeWebView.registerHandler("startPull", (data, function) -> {
        });
        //上传图片
        mBridgeWebView.registerHandler("uploadFile", (data, function) -> {
            // The answer is deferred until an image is uploaded; the dialog is created once on
            // first use and reused afterwards.
            imgFunction = function;
            if (dialogHeader == null) {
                dialogHeader = new SelectPhotoDialog(mActivity, itemsOnClickFront);
            }
            dialogHeader.show();
        });
        // Answers with a JSON object holding the app version under the key "ver".
        mBridgeWebView.registerHandler("getVersion", (data, function) -> {
            Map<String, String> params = new HashMap<>();
            String currentVersion = AppUtils.getCurrentVersion(this.mActivity);
            params.put("ver", currentVersion);
            function.onCallBack(GsonUtil.GsonString(params));
        });

        // Sends an empty WebBean as JSON to the page's functionInJs handler once at registration
        // time; the reply is only logged.
        mBridgeWebView.callHandler("functionInJs", new Gson().toJson(new WebBean()), data -> MyLog.e("callHandler"));

    }
    /**
     * 调用摄像头拍照
     */
    private void cameraPhoto() {
        // Capture is started only when external storage is mounted; otherwise a toast is shown and
        // the upload callback stays unanswered.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 判断SD卡是否存在
            mPhotoPick.getPicFromCapture(requestCodeCamera);
        } else {
            ToastUtil.showShortToast(mActivity, "未检测到SD卡，无法进行拍照！！");
        }
    }
    /**
     * 选择照片
     */
    private void choosePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 判断SD卡是否存在
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, requestCodePick);
        } else {
            ToastUtil.showShortToast(mActivity, "未检测到SD卡，无法读取照片！！");
        }
    }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so a cancelled pick or capture never answers
        // imgFunction.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodePick) {
                // 选择系统相册中的图片
                pickResult(data);
            }
            else if (requestCode == requestCodeCamera) {
                // 系统相机拍照
                mPhotoPick.doCropPhoto(requestCorpCode);
            }
            else if (requestCode == requestCorpCode) {
                corpFun();
            }
            else if (requestCode == requestCodeFaceCamera) {
                corpFaceFun();
            }
        }
    }

    /**
     * A non-app page gets an empty UserInfoBean. Otherwise the restaurant id comes from the stored
     * user, or "0" when there is none. The session id is derived from that same id.
     */
    private String getUseInfo() {
        UserInfoBean userBean = new UserInfoBean();
        if (!mAgentWeb.isAppPage()) {
            return GsonUtil.GsonString(userBean);
        }

        User user = UserUtils.getUserInfo();
        String reId = "0";
        if (user != null) {
            reId = user.getUserRestaurantId();
        }
        userBean.setSessionid(StringUtil.sessionid(reId));
        userBean.setRestaurantid(reId);
        String userJson = GsonUtil.GsonString(userBean);
        return userJson;
    }


    private void pickResult(Intent data){
        // The gallery Uri is turned into a crop intent; its result returns with requestCorpCode
        // and continues in corpFun.
        Uri uri = data.getData();
        Intent intent = mPhotoPick.getCropImageIntent(uri);
        mActivity.startActivityForResult(intent, requestCorpCode);
    }

    private void corpFun(){
        // Exceptions are only printed, and a null crop file skips the upload; in both cases the
        // page receives no answer.
        try {
            File f = mPhotoPick.getCropFIle();
            if (f != null) {
                String path = f.getPath();
                getPresenter().updateFaceIma(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void corpFaceFun(){
        try {
            // Compresses the captured photo file, then uploads the cached result from
            // getCurrentPhotoFileCache rather than the original path.
            String path = getImaString();
            mPhotoPick.compressImage(mPhotoPick.compressImageFromFile(path));
            File path2 = mPhotoPick.getCurrentPhotoFileCache();

            if (path2 != null) {
                String picPath = path2.getPath();
                MyLog.e("上传图片的的地址:    "+picPath);
                getPresenter().updateFaceIma(picPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getImaString(){
        File kk= mPhotoPick.getPhotoFile();
        String path = kk.getPath();
        return path;
    }

    /**
     * Rebuilds url first so the base class loads the current address.
     */
    @Nullable @Override protected String getUrl() {
        makeUrl();
        return url;
    }

    /**
     * 标题栏下移状态栏的高度
     */
    private void initTitle() {
        // Falls back to 0 when the platform resource is not found, leaving the title bar
        // unshifted.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(titleBar.getLayoutParams());
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        titleBar.setLayoutParams(layoutParams);
    }

    @Nullable @Override public WebChromeClient getWebChromeClient() {
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles longer than 10 characters are cut: "Hello World Page" (16 characters)
                // becomes "Hello Worl...".
                if (titleBar != null && !TextUtils.isEmpty(title) && title.length() > 10) {
                    title = title.substring(0, 10).concat("...");
                }
                titleBar.setTitle(title);
            }
        };
        return webChromeClient ;
    }

    @Nullable @Override protected com.just.agentweb.WebViewClient getWebViewClient() {
        WebViewClient webViewClient = new WebViewClient() {
            // Every page event is forwarded to this BridgeWebViewClient; without that delegation
            // the jsbridge library could not intercept its message URLs, and no registered handler
            // would run.
            BridgeWebViewClient mBridgeWebViewClient = new BridgeWebViewClient(mBridgeWebView);

            @RequiresApi(api = 24) @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return mBridgeWebViewClient.shouldOverrideUrlLoading(view, request);
            }

            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return mBridgeWebViewClient.shouldOverrideUrlLoading(view, url);
            }

            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mBridgeWebViewClient.onPageStarted(view, url, favicon);
                // Marks a load in progress so onHiddenChanged does not trigger a reload on top of
                // it.
                isLoading = true;
            }

            @Override public void onPageFinished(WebView webView, String url) {
                mBridgeWebViewClient.onPageFinished(webView, url);
                // Keeps the previous or default title when the page reports a blank one.
                if (!StringUtil.isBlank(webView.getTitle())) {
                    title = webView.getTitle();
                }
                titleBar.setTitle(title);
                // User info is pushed only when the view reports full progress, so a page
                // finishing below 100 is not sent it.
                if (webView.getProgress() == 100) {
                    callUserInfo();
                }
                // Cleared after the finish work so a later onHiddenChanged may reload again.
                isLoading = false;
            }

            @TargetApi(23) @RequiresApi(api = 21) @Override public void onReceivedError(WebView view,
                                                                               WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }


        };
        return webViewClient;
    }

    /**
     * Pushes the getUseInfo JSON to the page's getUserInfo function, once for each page that
     * finishes at full progress.
     */
    private void callUserInfo(){
        MyLog.e("回调次数-----------");
        String user = getUseInfo();
        mAgentWeb.getJsAccessEntrace().quickCallJs("getUserInfo", user);
    }


    /**
     * True between onPageStarted and onPageFinished; read by onHiddenChanged.
     */
    boolean isLoading =false;
    @Override protected void initData() {
        makeUrl();
        mAgentWeb.getUrlLoader();
        MyLog.e(String.format("%d - initData 加载URL%s", System.currentTimeMillis(), url));
    }

    /**
     * With version "1.2.0" and a user whose city id is 5, url becomes CENTER +
     * "?platform=android&version=1.2.0&cityId=5"; with no stored user the cityId part is omitted.
     */
    protected void makeUrl() {
        User user = UserUtils.getUserInfo();
        url = BaseApi.CENTER + "?platform=android" + "&version=" + AppUtils.getCurrentVersion(getActivity())
                + (user == null ? "" : "&cityId=" + user.getCityId());
        MyLog.e(url);
    }

    @Nullable @Override protected WebView getWebView() {
        return mBridgeWebView;
    }

    private void initTitleBar() {
        titleBar.setTitle("味之云");
    }

    @Override
    public CenterPresenter createPresenter() {
        return new CenterPresenter(mActivity);
    }

    @Override
    public void getError(String error) {
    }

    @Override
    public void updateImaSuccess(String url) {
        // Answers the saved page callback with the raw url string; nothing happens if no upload
        // was requested.
        if (imgFunction != null) {
            CallbackStatus status = new CallbackStatus();
            status.setUrl(url);
            imgFunction.onCallBack(url);
        }
    }

    private View.OnClickListener itemsOnClickFront = new View.OnClickListener() {

        public void onClick(View v) {
            // The dialog is dismissed before dispatching, so a click on any other view id just
            // closes it.
            dialogHeader.dismiss();
            switch (v.getId()) {
                case R.id.selectpop_take_photo: {
                    cameraPhoto();
                    break;
                }
                case R.id.selectpop_pick_photo: {
                    choosePhoto();
                    break;
                }
            }
        }
    };
}
