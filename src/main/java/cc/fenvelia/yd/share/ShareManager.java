/*
 * Opens the share sheet with no listener and keeps the share button disabled until the sheet is
 * dismissed by any path.
 */
package cc.fenvelia.yd.share;

import android.app.Activity;
import android.view.View;

/**
 * 商品、套餐的分享; 分享框打开期间分享按钮不可再点
 */
public class ShareManager {

    public static void share(Activity activity, View shareView, String title, String desc, String url, String imgUrl) {
        ShareDialog dialog = new ShareDialog(activity, title, desc, url, imgUrl, null);
        shareView.setEnabled(false);
        dialog.setOnDismissListener(d -> shareView.setEnabled(true));
        dialog.show();
    }
}
