/*
 * Shows at most one modal progress dialog at a time through static helpers. Each show variant
 * first dismisses the dialog stored in cdlg. It then builds a new dialog only if the host activity
 * is non-null and not finishing, and stores it in cdlg so hidden can dismiss it later. onCreate
 * inflates base_dialog_progress and puts the optional message into its text view. The
 * non-deprecated constructors take their host from BaseApplication's mActivity field instead of a
 * passed Context.
 */
package net.ralroren.base.wight.wait;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lll0.base.R;

import net.ralroren.base.app.BaseApplication;

public class ProgressDialog extends Dialog {
	/**
	 * Shared by every static helper; holds the dialog most recently shown, or null after hidden.
	 */
	private static ProgressDialog cdlg;

	private TextView msgView;
	private ImageView mImageView;
	/**
	 * Set only by the constructors; initView writes it to the view only when it is non-empty,
	 * otherwise the view's text is left unchanged.
	 */
	private String message;

	@Deprecated
	public ProgressDialog(Context context) {
		super(context, R.style.commonConfirmDialog);
	}

	@Deprecated
	public ProgressDialog(Context context, String msg) {
		super(context, R.style.commonConfirmDialog);
		message = msg;
	}

	public ProgressDialog() {
		super(BaseApplication.getApplication().mActivity,
				R.style.commonConfirmDialog);
	}

	public ProgressDialog(String msg) {
		super(BaseApplication.getApplication().mActivity,
				R.style.commonConfirmDialog);
		message = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_dialog_progress);
		setCanceledOnTouchOutside(false);
		initView();
	}

	private void initView() {
		msgView = (TextView) findViewById(R.id.dlg_progress_msg);
		if (!TextUtils.isEmpty(message)) {
			msgView.setText(message);
		}
	}


	@Deprecated
	public static void show(Activity activity) {
		try {
			// Dismissing first keeps a single dialog on screen, because overwriting cdlg would
			// leave the older dialog showing with no reference left for hidden.
			ProgressDialog.hidden();
			if (activity != null && !activity.isFinishing()) {
				cdlg = new ProgressDialog(activity);
				cdlg.show();
			}
		} catch (Exception e) {
		}
	}

	@Deprecated
	public static void show(Activity activity, String msg) {
		try {
			ProgressDialog.hidden();
			if (activity != null && !activity.isFinishing()) {
				cdlg = new ProgressDialog(activity, msg);
				cdlg.show();
			}
		} catch (Exception e) {
		}
	}

	public static void myShow() {
		try {
			ProgressDialog.hidden();
			// The same field is read twice, so both checks apply to whatever mActivity holds at
			// each read.
			if (BaseApplication.getApplication().mActivity != null
					&& !BaseApplication.getApplication().mActivity
							.isFinishing()) {
				cdlg = new ProgressDialog();
				cdlg.show();
			}
		} catch (Exception e) {
		}
	}

	public static void show(String msg) {
		try {
			ProgressDialog.hidden();
			if (BaseApplication.getApplication().mActivity != null
					&& !BaseApplication.getApplication().mActivity
							.isFinishing()) {
				cdlg = new ProgressDialog(msg);
				cdlg.show();
			}
		} catch (Exception e) {
		}
	}

	public static void hidden() {
		try {
			if (cdlg != null) {
				cdlg.dismiss();
			}
			// Cleared even when cdlg was already null, so repeated calls do nothing further.
			cdlg = null;
		} catch (Exception e) {
		}
	}
	
}
