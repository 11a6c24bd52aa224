/*
 * Queues layout changes to a View on the handler's thread. The first transform overload moves a
 * margin between two values in step with scroll progress, the second sets it directly, and scale
 * sizes a view to an aspect ratio. Values are worked out on the calling thread and applied in a
 * posted task. Action holds which margin to change and its from/to values, and applies them only
 * to views whose layout params support margins.
 */
package cc.fenvelia.yd.utils;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按滚动进度改变 View 的外边距, 以及按宽高比设置 View 的尺寸; 改动都在 handler 所在线程完成
 */
public class Transformer {

    private final Handler handler;

    public Transformer(Handler handler) {
        this.handler = handler;
    }

    /**
     * 按 transValue / stickyValve 的进度, 把 action 的属性从 values[0] 过渡到 values[1]
     */
    public void transform(View view, int transValue, int stickyValve, Action action) {
        // Progress is clamped to [0, 1], and a non-positive stickyValve counts as fully done,
        // which also avoids dividing by zero. Example: transValue 30, stickyValve 120 gives 0.25.
        float progress = stickyValve <= 0 ? 1f : Math.max(0f, Math.min(1f, (float) transValue / stickyValve));
        int from = action.values[0];
        int to = action.values.length > 1 ? action.values[1] : from;
        // Example: values {0, 100} at progress 0.25 gives 25. With a single value, from and to are
        // equal, so the result is always values[0].
        int value = Math.round(from + (to - from) * progress);
        handler.post(() -> action.apply(view, value));
    }

    /**
     * 直接把 action 的属性设为 values[0]
     */
    public void transform(View view, Action action) {
        // Only values[0] is used; any further values are ignored.
        handler.post(() -> action.apply(view, action.values[0]));
    }

    /**
     * 按宽高比 width:height 设置尺寸, type 为 {@link #SCALE_BY_WIDTH} 时按当前宽度算高度, 否则按当前高度算宽度
     */
    public void scale(View view, int type, int width, int height) {
        // Runs later on the handler thread, so the size is read when the task runs, not when scale
        // is called.
        handler.post(() -> {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (type == SCALE_BY_WIDTH) {
                int w = view.getWidth();
                // Before the first layout the width is 0, so the screen width minus the view's
                // horizontal margins stands in.
                if (w <= 0) {
                    w = view.getResources().getDisplayMetrics().widthPixels;
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        w -= ((ViewGroup.MarginLayoutParams) lp).leftMargin + ((ViewGroup.MarginLayoutParams) lp).rightMargin;
                    }
                }
                // Integer division truncates: a width of 1080 with ratio 16:9 gives 1080 * 9 / 16
                // = 607.
                lp.height = w * height / width;
            } else {
                // There is no fallback here: a view not yet laid out has height 0, so its width
                // becomes 0.
                lp.width = view.getHeight() * width / height;
            }
            view.setLayoutParams(lp);
        });
    }

    public static final int SCALE_BY_WIDTH = 1;

    public static class Action {

        public static final int MARGIN_TOP = 1;
        public static final int MARGIN_LEFT = 2;
        public static final int MARGIN_RIGHT = 3;
        public static final int MARGIN_BOTTOM = 4;

        private final int type;
        private final int[] values;

        public Action(int type, int... values) {
            this.type = type;
            this.values = values;
        }

        private void apply(View view, int value) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Views whose parent gives no margin params are left untouched.
            if (!(params instanceof ViewGroup.MarginLayoutParams)) {
                return;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
            switch (type) {
                case MARGIN_TOP:
                    lp.topMargin = value;
                    break;
                case MARGIN_LEFT:
                    lp.leftMargin = value;
                    break;
                case MARGIN_RIGHT:
                    lp.rightMargin = value;
                    break;
                case MARGIN_BOTTOM:
                    lp.bottomMargin = value;
                    break;
                // An unknown type changes nothing and skips the relayout.
                default:
                    return;
            }
            view.setLayoutParams(lp);
        }
    }
}
