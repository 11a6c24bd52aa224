/*
 * Shows short or long toasts built from one custom layout, centred with a downward offset of 150.
 * The deprecated variants take a Context, and the others use the application from BaseApplication.
 * All four share static state: each call removes any pending run of r from mHandler, stores a new
 * Toast in mToast, then shows it.
 */
package net.ralroren.base.wight;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lll0.base.R;

import net.ralroren.base.app.BaseApplication;

public class ToastUtil {

    /**
     * Created when the class loads, so it is bound to the Looper of the thread that first uses
     * ToastUtil.
     */
    private static Handler mHandler = new Handler();
    /**
     * When run, cancels the toast held in mToast and clears the field.
     */
    private static Runnable r = new Runnable() {
        @Override
        public void run() {
            mToast.cancel();
            mToast = null;
        }
    };
    /**
     * Holds only the most recent toast; a new call does not cancel an earlier one, which runs to
     * its own end.
     */
    private static Toast mToast;

    // 显示短时间
    @Deprecated
    public static void showShortToast(Context context, String msg) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        View layout = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_toast, null);
        TextView text = layout.findViewById(R.id.dlgtoast_msg);
        text.setText(msg);
        // Drops a pending cancel so it cannot close the toast about to be shown.
        mHandler.removeCallbacks(r);
        mToast = new Toast(context);
        mToast.setDuration(Toast.LENGTH_SHORT);
        // Centred both ways, then shifted 150 pixels down.
        mToast.setGravity(Gravity.CENTER, 0, 150);
        mToast.setView(layout);
        mToast.show();
    }

    // 显示短时间
    public static void showShortToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        View layout = ((LayoutInflater) BaseApplication.getApplication()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_toast, null);
        TextView text = layout.findViewById(R.id.dlgtoast_msg);
        text.setText(msg);
        mHandler.removeCallbacks(r);
        // The application context lets this be called without an Activity.
        mToast = new Toast(BaseApplication.getApplication());
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 150);
        mToast.setView(layout);
        mToast.show();
    }

    // 显示长时间
    @Deprecated
    public static void showLongToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        View layout = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_toast, null);
        TextView text = (TextView) layout.findViewById(R.id.dlgtoast_msg);
        text.setText(msg);
        mHandler.removeCallbacks(r);
        mToast = new Toast(context);
        // LENGTH_LONG is the only difference from showShortToast.
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 150);
        mToast.setView(layout);
        mToast.show();
    }

    // 显示长时间
    public static void showLongToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        View layout = ((LayoutInflater) BaseApplication.getApplication()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_toast, null);
        TextView text = (TextView) layout.findViewById(R.id.dlgtoast_msg);
        text.setText(msg);
        mHandler.removeCallbacks(r);
        mToast = new Toast(BaseApplication.getApplication());
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 150);
        mToast.setView(layout);
        mToast.show();
    }
}
