/*
 * Two-button confirmation with a title and content, built entirely by NewConfirmDialog.
 */
package net.ralroren.base.wight.dialog;

import android.content.Context;
import android.view.View;

/**
 * 删除/拨号等操作前的确认框：标题、内容、左右两个按钮
 */
public class DeleteConfirmDialog extends NewConfirmDialog {

    public DeleteConfirmDialog(Context context, String title, String content, String leftButText,
                               String rightButText, View.OnClickListener leftListener,
                               View.OnClickListener rightListener) {
        // All seven arguments pass through unchanged and in order, so the title, texts and both
        // listeners behave exactly as NewConfirmDialog defines.
        super(context, title, content, leftButText, rightButText, leftListener, rightListener);
    }
}
