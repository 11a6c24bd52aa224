/*
 * Shows the invite-a-friend screen: it builds the user's share link, draws it as a QR code, and
 * lets the user send it to WeChat chats or Moments through the UMeng share SDK. initView binds the
 * views first, then initData asks InvitePresenter for the reward-share text and attaches the two
 * share buttons. The presenter answers through getInvite, which fills the visible description and
 * the title and content used by later shares. The buttons read those fields only when tapped, so a
 * share uses whatever has arrived by then.
 */
package cc.fenvelia.yd.ui.activity.invite;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.ui.activity.invite.mvp.InviteBean;
import cc.fenvelia.yd.ui.activity.invite.mvp.InvitePresenter;
import cc.fenvelia.yd.ui.activity.invite.mvp.InviteView;
import cc.fenvelia.yd.ui.activity.invite.mvp.StoreBean;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.UserUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import net.ralroren.base.utils.QRCodeUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.db.User;

/**
 * 邀请好友获奖励
 */
public class InviteActivity extends BaseMvpActivity<InviteView,InvitePresenter> implements InviteView{
    private TitleBar title;
    private ImageView imaLinear;
    //微信
    private LinearLayout weixin;
    //微信朋友圈
    private LinearLayout weixinpyq;
    private TextView text_tv;
    /**
     * Set only by getInvite from the server response; these stay null until that callback has run.
     */
    private String shareDesc; // 分享描述
    private String shareTitle; // 分享标题
    private String shareContent; // 微信分享文本
    private LinearLayout root;

    @Override
    protected void initView() {

        title =  findViewById(R.id.title);
        title.setTitle("邀请好友获奖励").setLeftClickFinish(mActivity);

        imaLinear =  findViewById(R.id.ima_linear);
        weixin =  findViewById(R.id.weixin);
        weixinpyq =  findViewById(R.id.weixinpyq);
        text_tv =  findViewById(R.id.text_tv);
        root = findViewById(R.id.root);
    }

    @Override
    protected void initData() {
        // Starts the asynchronous reward-share request; its result comes back later through
        // getInvite or getError, after the listeners below are already attached.
        getPresenter().getHeadList();
        // Built once and captured by both click handlers; it is null when no user is stored, and
        // then no QR code is drawn.
        final String url = shareUrl();
        if(!TextUtils.isEmpty(url)){
            // Encodes the share link itself as a 120 by 120 QR image, so scanning it opens the
            // same link the buttons send.
            Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(url, 120, 120);
            imaLinear.setImageBitmap(bitmap);
        }
        weixin.setOnClickListener(view -> {
            // Checks that the WeChat app is present before sharing; otherwise only a toast is
            // shown.
            boolean installed = UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.WEIXIN);
            if (installed) {
                // Link card: the title and content from getInvite become its heading and
                // description, with the launcher icon as thumbnail; the same content is also sent
                // as plain text.
                UMWeb web = new UMWeb(url);
                web.setTitle(shareTitle);                            //标题
                web.setDescription(shareContent);                            //描述
                web.setThumb(new UMImage(mActivity, R.mipmap.ic_launcher));
                new ShareAction(mActivity).withText(shareContent)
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
                        }).share();
            } else {
                ToastUtil.showShortToast("微信没有安装");
            }
        });
        // Same flow as the WeChat button, aimed at Moments, with its own install check and toast.
        weixinpyq.setOnClickListener(view -> {
            boolean installed = UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE);
            if (installed) {
                UMWeb web = new UMWeb(url);
                web.setTitle(shareTitle);                            //标题
                web.setThumb(new UMImage(mActivity, R.mipmap.ic_launcher));
                web.setDescription(shareContent);                            //描述
                new ShareAction(mActivity).withText(shareContent)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform)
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
                        }).share();
            }else{
                ToastUtil.showShortToast("微信朋友圈没有安装");
            }
        });
    }
    /**
     * Builds the invite link from the stored user's id, e.g. userId 42 gives BASE_URL +
     * "cmyj/?shareId=42&channel=invite"; returns null when no user is stored.
     */
    private String shareUrl() {
        User info = UserUtils.getUserInfo();
        if (info != null) {
            String userId = info.getUserId();
            String url = BaseApi.BASE_URL+"cmyj/?shareId="+userId+"&channel=invite";
            return url;
        }
        return null;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    public InvitePresenter createPresenter() {
        // Hands the activity to the presenter as its context.
        return new InvitePresenter(mActivity);
    }

    @Override
    public void getInvite(InviteBean bean) {
        // A null bean leaves the text and the share fields as they were.
        if(bean!=null){
            // The description is shown after passing through KtStringUtils.isBank.
            text_tv.setText(KtStringUtils.isBank(bean.getShareDesc()));
            shareDesc = bean.getShareDesc();
            shareContent = bean.getShareContent();
            shareTitle = bean.getShareTitle();
        }
    }

    @Override
    public void getError(String error) {

    }

    @Override
    public void getStoreInfo(StoreBean bean) {

    }
}
