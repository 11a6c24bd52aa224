/*
 * Single-button prompt that hands its content, button text and listener to NewConfirmDialog.
 */
package net.ralroren.base.wight.dialog;

import android.content.Context;
import android.view.View;

/**
 * 只有一个按钮的提示框，需点按钮才继续
 */
public class BlockConfirmDialog extends NewConfirmDialog {

    public BlockConfirmDialog(Context context, String content, String butText,
                              View.OnClickListener listener) {
        // An empty string fills the slot between content and button text.
        super(context, content, "", butText, listener);
    }
}
