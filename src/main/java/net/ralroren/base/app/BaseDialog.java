/*
 * Dialog with the commonConfirmDialog style whose window is stretched to fill the screen after
 * creation; setDismissLoyoutOut adds closing on touches outside a content view.
 */
package net.ralroren.base.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lll0.base.R;

/**
 * 铺满屏幕的对话框基类，内容区之外点击可关闭（setDismissLoyoutOut）
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.commonConfirmDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // getWindow may return null, and then the window keeps its default size.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * 点击 rootId 布局中 container 以外的地方时关闭对话框
     */
    public void setDismissLoyoutOut(int rootId, final int container) {
        // Call this after the content view is set: rootId must be a ViewGroup that contains
        // container, and container is looked up again on every touch.
        findViewById(rootId).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                View content = findViewById(container);
                // container's bounds are converted into rootId's coordinates so they can be
                // compared with the touch point, which is relative to rootId.
                Rect rect = new Rect(0, 0, content.getWidth(), content.getHeight());
                ((ViewGroup) v).offsetDescendantRectToMyCoords(content, rect);
                if (!rect.contains((int) event.getX(), (int) event.getY())) {
                    dismiss();
                }
            }
            // Returning true for ACTION_DOWN is what makes this view receive the matching
            // ACTION_UP.
            return true;
        });
    }
}
