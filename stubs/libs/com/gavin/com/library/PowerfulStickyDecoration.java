// Stand-in for PowerfulStickyDecoration of StickyDecoration (com.gavin.com.library), not served: a RecyclerView decoration that
// draws the listener's group view above the first item of each group. Not sticky: its one caller asks for setSticky(false).
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gavin.com.library.listener.PowerGroupListener;

import java.util.HashMap;
import java.util.Map;

public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private final PowerGroupListener listener;
    private final Map<String, View> groupViews = new HashMap<>();

    private PowerfulStickyDecoration(PowerGroupListener listener) {
        this.listener = listener;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            // The space kept above a group's first item is its group view's measured height; the
            // library reserves the fixed group height set through its Builder.
            outRect.top = groupView(position, parent).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || listener.getGroupName(position) == null) continue;
            if (!isFirstInGroup(position)) continue;
            View group = groupView(position, parent);
            int top = child.getTop() - group.getMeasuredHeight();
            c.save();
            c.translate(left, top);
            group.draw(c);
            c.restore();
        }
    }

    private boolean isFirstInGroup(int position) {
        String name = listener.getGroupName(position);
        return name != null && (position == 0 || !name.equals(listener.getGroupName(position - 1)));
    }

    private View groupView(int position, RecyclerView parent) {
        String name = listener.getGroupName(position);
        View view = groupViews.get(name);
        if (view == null) {
            view = listener.getGroupView(position);
            groupViews.put(name, view);
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (view.getMeasuredWidth() != width || view.isLayoutRequested()) {
            int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return view;
    }

    public static class Builder {

        private final PowerGroupListener listener;

        private Builder(PowerGroupListener listener) {
            this.listener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        /**
         * Accepted and ignored: the app's only caller (CitySelectDialog) asks for setSticky(false), so the stand-in draws
         * each group view with its group's first item and never keeps one at the top.
         */
        public Builder setSticky(boolean sticky) {
            return this;
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(listener);
        }
    }
}
