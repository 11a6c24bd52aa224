/*
 * Shows a share-the-app screen with a tinted status bar and title, then asks the presenter for
 * data in initData. Its InviteView callbacks getInvite and getStoreInfo fill the share text fields
 * and mStoreBean, and put the store logo and QR code on screen. The click handlers read that state
 * later. shareWeChat builds a web link from the stored user's id plus the invite text. saveImage
 * writes a QR bitmap to the gallery once storage permissions are granted. Until the callbacks
 * arrive, the share title and description are null and saving uses a bundled QR drawable.
 */
package cc.fenvelia.yd.ui.activity.user.share;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.ui.activity.invite.mvp.InviteBean;
import cc.fenvelia.yd.ui.activity.invite.mvp.InvitePresenter;
import cc.fenvelia.yd.ui.activity.invite.mvp.InviteView;
import cc.fenvelia.yd.ui.activity.invite.mvp.StoreBean;
import cc.fenvelia.yd.utils.ImgUtils;
import cc.fenvelia.yd.utils.JumpPermissionManagement;
import cc.fenvelia.yd.utils.UserUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import net.ralroren.base.framwork.permission.PermissionListener;
import net.ralroren.base.framwork.permission.PermissionUtil;
import net.ralroren.base.utils.ImageLoad.GlideApp;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.StatusBarUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.db.User;

public class ShareAPPActivity extends BaseMvpActivity<InviteView, InvitePresenter> implements InviteView {

    /**
     * Starts the screen with no extras, because everything it shows comes from the presenter and
     * the stored user.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ShareAPPActivity.class));
    }

    private ImageView mIvStoreQrcode;
    private ImageView mIvStoreLogo;
    private View mStatusBar;
    private TitleBar mTitle;

    @Override
    protected void initView() {
        mIvStoreQrcode = (ImageView) findViewById(R.id.iv_store_qrcode);
        mIvStoreLogo = (ImageView) findViewById(R.id.iv_store_logo);
        mStatusBar = findViewById(R.id.statusBar);
        mTitle = findViewById(R.id.title);
        // The placeholder view takes the real status bar height, since LAYOUT_FULLSCREEN below
        // lets content draw under the status bar and would otherwise hide the top of the layout.
        mStatusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(mActivity)));
        // The same tint is reused for the title bar background, so the placeholder and title read
        // as one band.
        int parseColor = Color.parseColor("#ECD6A7");
        mStatusBar.setBackgroundColor(parseColor);

        Window window = getWindow();
        View decorView = window.getDecorView();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep light
        // status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//设置白底黑字
        }

        // setStatusBarColor needs API 21 and only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, which lets the tinted placeholder show through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // A black back icon contrasts with the light tint, and setLeftClickFinish closes this
        // activity on tap.
        mTitle.getLeftImgView().setImageResource(R.drawable.icon_black_back);
        mTitle.setLeftClickFinish(mActivity)
                .setTitle("分享APP")
                .setTitleBarBgColor(parseColor);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_app;
    }

    @Override
    public InvitePresenter createPresenter() {
        return new InvitePresenter(this);
    }

    @Override
    protected void initData() {

        // The two requests are independent, and their results come back through the InviteView
        // callbacks in whatever order they finish.
        getPresenter().getHeadList();
        getPresenter().getStoreInfo();
    }

    private String shareDesc;
    private String shareContent;
    private String shareTitle;

    /**
     * The View argument is not used, and the share text is whatever getInvite last stored,
     * possibly null.
     */
    public void shareWeChat(View view) {
        //微信分享
        if (!UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
            ToastUtil.showShortToast("微信没有安装");
            return;
        }
        String url = shareUrl();
        // shareUrl returns null when no user is stored, so the value goes through StringUtil.empty
        // before the web link is built.
        UMWeb web = new UMWeb(StringUtil.empty(url));
        web.setTitle(shareTitle);
        web.setDescription(shareContent);
        // The thumbnail is always the launcher icon, not the store logo.
        web.setThumb(new UMImage(mActivity, R.mipmap.ic_launcher));
        ShareAction shareAction = new ShareAction(mActivity);
        shareAction.withText(shareContent)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform)
                .setCallback(new UMShareListener() {

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .share();
    }

    public void saveImage(View view) {

        // Both storage permissions are requested together, and only onGranted writes anything.
        new PermissionUtil(this).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        // A server QR URL is loaded asynchronously by Glide, so the save happens
                        // later in onResourceReady. Without one, the bundled drawable is decoded
                        // and saved right away.
                        if (mStoreBean != null && !TextUtils.isEmpty(mStoreBean.getQrcode())) {
                            Glide.with(mActivity).asBitmap().load(StringUtil.empty(mStoreBean.getQrcode())).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    MyLog.d("setResource " + resource);
                                    saveBitmap(resource);
                                }
                            });
                        } else {
                            Bitmap resource = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share_app_qrcode);
                            saveBitmap(resource);
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        ToastUtil.showShortToast("你拒绝了重要权限");
                    }

                    @Override
                    public void onShouldShowRationale(List<String> deniedPermission) {
                        // When the rationale case lists any permission, the user is sent to the
                        // system settings instead of being asked again.
                        if (deniedPermission != null && deniedPermission.size() > 0) {
                            JumpPermissionManagement.GoToSetting(mActivity);
                        }
                    }
                });

    }

    private void saveBitmap(@NonNull Bitmap bitmap) {
        // Only a successful save shows a toast, so a null bitmap or a failed gallery write stays
        // silent.
        if (bitmap != null && ImgUtils.saveImageToGallery(mActivity, bitmap)) {
            ToastUtil.showShortToast("二维码保存成功");
        }
    }

    private StoreBean mStoreBean;

    /**
     * With user id 42 the result is BASE_URL + "cmyj/?shareId=42&channel=invite". When no user is
     * stored it is null.
     */
    private String shareUrl() {
        User userInfo = UserUtils.getUserInfo();
        if (userInfo != null) {
            String userId = userInfo.getUserId();
            String url = BaseApi.BASE_URL + "cmyj/?shareId=" + userId + "&channel=invite";

            return url;
        }

        return null;
    }


    @Override
    public void getError(String error) {

    }

    /**
     * A null bean leaves the previous share text in place.
     */
    @Override
    public void getInvite(InviteBean bean) {
        if (bean != null) {
            shareDesc = bean.getShareDesc();
            shareContent = bean.getShareContent();
            shareTitle = bean.getShareTitle();
        }
    }

    @Override
    public void getStoreInfo(StoreBean storeBean) {
        // The store is saved before the null check, so a null result clears it and makes saveImage
        // fall back to the bundled QR.
        this.mStoreBean = storeBean;
        if (storeBean != null) {
            if (!TextUtils.isEmpty(storeBean.getLogo())) {
                GlideApp.with(this).load(StringUtil.empty(storeBean.getLogo())).into(mIvStoreLogo);
            }
            // An empty QR value skips the load, so the ImageView keeps what the layout gave it.
            if (!TextUtils.isEmpty(storeBean.getQrcode()))
                GlideApp.with(this).load(StringUtil.empty(storeBean.getQrcode())).into(mIvStoreQrcode);
        }
    }
}
