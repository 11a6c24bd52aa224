/*
 * Opens the share sheet and passes the caller's listener through so results reach it; unlike
 * ShareManager, it disables no view.
 */
package cc.fenvelia.yd.share;

import android.app.Activity;

/**
 * 网页(JS 桥)发起的分享, 结果回调给网页
 */
public class ShareManagerCallBack {

    public static void share(Activity activity, String title, String desc, String url, String pic, ShareDialog.ShareCalCancal callBack) {
        new ShareDialog(activity, title, desc, url, pic, callBack).show();
    }
}
