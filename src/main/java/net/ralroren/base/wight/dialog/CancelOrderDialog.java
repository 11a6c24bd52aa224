/*
 * Two-button confirmation with a title and content, built entirely by NewConfirmDialog.
 */
package net.ralroren.base.wight.dialog;

import android.content.Context;
import android.view.View;

/**
 * 取消支付/订单的确认框：标题、内容、左右两个按钮
 */
public class CancelOrderDialog extends NewConfirmDialog {

    public CancelOrderDialog(Context context, String title, String content, String leftButText,
                             String rightButText, View.OnClickListener leftListener,
                             View.OnClickListener rightListener) {
        // All seven arguments pass through unchanged and in order, so the title, texts and both
        // listeners behave exactly as NewConfirmDialog defines.
        super(context, title, content, leftButText, rightButText, leftListener, rightListener);
    }
}
