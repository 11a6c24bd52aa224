/*
 * Handler on the main looper that lets any thread show or hide the shared ProgressDialog by
 * posting messages. A show message may carry text, which picks between the dialog's two show
 * methods; a dismiss message calls hidden(). Messages from one thread run in the order posted, so
 * a show followed by a dismiss ends hidden.
 */
package net.ralroren.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import net.ralroren.base.wight.wait.ProgressDialog;

/**
 * 在主线程显示、关闭等待框。
 * 等待框是 ProgressDialog 的那一个，显示在当前页面上，与 WaitUtil 共用，任何一方都可以关闭它
 */
public class ProgressHandler extends Handler {

    private static final int SHOW_PROGRESS_DIALOG = 1;
    private static final int DISMISS_PROGRESS_DIALOG = 2;

    /**
     * ProgressUtil 只创建一次本对象，传入的是当时的页面；等待框总是显示在显示时的当前页面上
     * （BaseApplication.mActivity），所以这里不持有 context，以免页面切换后用到已关闭的页面
     */
    public ProgressHandler(Context context, boolean cancelable) {
        // Bound to the main looper whichever thread constructs it, so handleMessage runs on the UI
        // thread.
        super(Looper.getMainLooper());
    }

    public void showProgressDialog() {
        obtainMessage(SHOW_PROGRESS_DIALOG).sendToTarget();
    }

    public void showProgressDialog(String message) {
        obtainMessage(SHOW_PROGRESS_DIALOG, message).sendToTarget();
    }

    public void disMissProgressDialog() {
        obtainMessage(DISMISS_PROGRESS_DIALOG).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                // No obj means the plain show without text; a String obj becomes the dialog's
                // text.
                if (msg.obj == null) {
                    ProgressDialog.myShow();
                } else {
                    // Within this class only showProgressDialog(String) sets obj, so the cast
                    // holds for its own messages.
                    ProgressDialog.show((String) msg.obj);
                }
                break;
            case DISMISS_PROGRESS_DIALOG:
                ProgressDialog.hidden();
                break;
            default:
                break;
        }
    }
}
