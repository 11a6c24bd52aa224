/*
 * Adds load-more to SwipeRefreshLayout. Touches are watched in dispatchTouchEvent before the
 * normal handling. An upward drag past the touch slop, while the inner list is at its bottom,
 * calls OnLoadListener.onLoad once. isLoading blocks further calls until dissmissLoading runs,
 * which also ends a pull-to-refresh.
 */
package net.ralroren.base.wight.refreshRecyclerView;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * 下拉刷新，列表滑到底后继续上拉加载更多
 */
public class CustomSwipeRefreshView extends SwipeRefreshLayout {

    private final int touchSlop;
    private View scrollTarget;
    private OnLoadListener onLoadListener;
    private boolean isLoading = false;
    private float downY;

    public interface OnLoadListener {
        void onLoad();
    }

    public CustomSwipeRefreshView(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * 刷新或加载结束
     */
    public void dissmissLoading() {
        // Callers must call this after a load finishes; until then isLoading stays true and no
        // further onLoad fires.
        setRefreshing(false);
        isLoading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is positive when the finger moves up. A down at y 800 and a move at 770
                // give 30, which triggers with a slop of 24 if the list is at its bottom.
                if (canLoadMore(downY - ev.getY())) {
                    // Set before calling onLoad so that the following move events of the same drag
                    // do not fire it again.
                    isLoading = true;
                    onLoadListener.onLoad();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 上拉超过 touchSlop、列表已到底、且没有在刷新或加载
     */
    private boolean canLoadMore(float pullUpDistance) {
        if (onLoadListener == null || isLoading || isRefreshing() || pullUpDistance < touchSlop) {
            return false;
        }
        View target = getScrollTarget();
        // canScrollVertically(1) is false at the bottom, and also for content too short to scroll.
        return target != null && !target.canScrollVertically(1);
    }

    private View getScrollTarget() {
        // The first match is cached; while none is found, the tree is searched again on each
        // check.
        if (scrollTarget == null) {
            scrollTarget = findScrollable(this);
        }
        return scrollTarget;
    }

    private View findScrollable(ViewGroup parent) {
        // Depth-first over children only. Returns the first RecyclerView, list, ScrollView or
        // NestedScrollView in child order without looking inside it.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isScrollable(child)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findScrollable((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean isScrollable(View view) {
        return view instanceof RecyclerView
                || view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof NestedScrollView;
    }
}
