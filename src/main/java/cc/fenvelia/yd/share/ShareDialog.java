/*
 * Shows a bottom-anchored sheet with two share targets and a cancel button, and shares a web page
 * to the chosen target through the Umeng share SDK. A tap on either target dismisses the sheet,
 * checks that the target app is installed, builds a web card from the title, description, url and
 * thumbnail, and forwards each SDK callback to the optional ShareCalCancal listener. Cancel
 * dismisses and reports onCancel. The listener may be null, and every call on it is guarded.
 */
package cc.fenvelia.yd.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import cc.fenvelia.yd.R;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import net.ralroren.base.app.BaseDialog;
import net.ralroren.base.wight.ToastUtil;

/**
 * 选择分享到微信好友或朋友圈, 以网页形式分享
 */
public class ShareDialog extends BaseDialog {

    /**
     * Outcome callbacks; on the not-installed path onError arrives without onStart ever being
     * called.
     */
    public interface ShareCalCancal {

        void onResult();

        void onError();

        void onCancel();

        void onStart();
    }

    private final Activity activity;
    private final String title;
    private final String desc;
    private final String url;
    private final String pic;
    private final ShareCalCancal callBack;

    public ShareDialog(Activity activity, String title, String desc, String url, String pic, ShareCalCancal callBack) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.pic = pic;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Set after setContentView so the window spans the full width and sits at the bottom;
        // WRAP_CONTENT height keeps it only as tall as the layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.share_wechat).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN));
        findViewById(R.id.share_wechat_circle).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
        findViewById(R.id.share_cancel).setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.onCancel();
            }
        });
    }

    private void share(SHARE_MEDIA platform) {
        // Dismissed before the install check, so the sheet closes on both the failure path and the
        // share path; with ShareManager this also re-enables its button.
        dismiss();
        // A missing app ends here with a toast and onError, and no share is attempted.
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            ToastUtil.showShortToast("微信没有安装");
            if (callBack != null) {
                callBack.onError();
            }
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        // An empty or null pic falls back to the launcher icon, since TextUtils.isEmpty treats
        // both as empty.
        web.setThumb(TextUtils.isEmpty(pic) ? new UMImage(activity, R.mipmap.ic_launcher) : new UMImage(activity, pic));
        new ShareAction(activity).withText(desc)
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        if (callBack != null) {
                            callBack.onStart();
                        }
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        if (callBack != null) {
                            callBack.onResult();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        if (callBack != null) {
                            callBack.onCancel();
                        }
                    }
                }).share();
    }
}
