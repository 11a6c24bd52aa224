/*
 * Relays download callbacks for an update package to the owning MainActivity's dialog: progress
 * updates it, failure shows a toast and resets it, and success dismisses it and opens the system
 * installer on the APK.
 */
package cc.fenvelia.yd.ui.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import cc.fenvelia.yd.utils.DownloadUtil;

import java.io.File;

import net.ralroren.base.wight.ToastUtil;

class MainActivityDownloadListener implements DownloadUtil.OnDownloadListener {
    final MainActivity activity;

    MainActivityDownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadSuccess(File file) {
        if (activity.updateFragmentDialog != null) {
            activity.updateFragmentDialog.dismiss();
        }
        activity.mActivity.runOnUiThread(() -> {
            ToastUtil.showShortToast("下载成功");
            //提示安装新安装包
            Intent install = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) {
                Uri contentUri = FileProvider.getUriForFile(activity.mActivity, "cc.fenvelia.yd.fileProvider", file);
                // setFlags replaces all flags, so it must come before addFlags or the read grant
                // would be lost.
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            activity.mActivity.startActivity(install);
        });
    }

    @Override
    public void onDownloading(int progress) {
        // Progress is posted to the UI thread to update the dialog, and is skipped when no dialog
        // exists.
        activity.mActivity.runOnUiThread(() -> {
            if (activity.updateFragmentDialog != null) {
                activity.updateFragmentDialog.setProgress(progress);
            }
        });
    }


    @Override
    public void onDownloadFailed() {
        activity.mActivity.runOnUiThread(() -> {
            ToastUtil.showShortToast("下载失败，请稍后重试");
            activity.updateFragmentDialog.reset();
        });
    }
}
