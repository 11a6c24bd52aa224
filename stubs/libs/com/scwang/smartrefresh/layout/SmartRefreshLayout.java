// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), not served: a layout holding its content child (its first
// child). Pulling the content down while it is at its top starts a refresh, pulling it up while it is at its end starts a
// load-more, once pulled far enough; each calls its listener and lasts until finishRefresh/finishLoadMore. The enable flags
// switch each gesture on or off.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private float startY;
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /**
     * Does nothing in this stub; in SmartRefreshLayout this flag sets whether the footer follows
     * the content once there is no more data.
     */
    public void setEnableFooterFollowWhenNoMoreData(boolean enabled) {
    }

    public boolean isLoading() {
        return loading;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        finishLoadMore(true);
    }

    /**
     * The success flag is ignored here and loading just ends, unlike SmartRefreshLayout, which
     * uses false to mark the load as failed.
     */
    public void finishLoadMore(boolean success) {
        loading = false;
    }

    /**
     * In this stub the first child is always the content; SmartRefreshLayout also accepts a header
     * and a footer child around the content in XML, and with three children it takes the middle
     * one as content.
     */
    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !startDrag(ev)) return true;
                float offset = (ev.getY() - startY) * DRAG_RATE;
                content.setTranslationY(dragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection == 0) return true;
                boolean trigger = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(content.getTranslationY()) >= triggerDistance;
                content.animate().translationY(0).start();
                int direction = dragDirection;
                dragDirection = 0;
                if (trigger) {
                    if (direction > 0) {
                        refreshing = true;
                        if (refreshListener != null) refreshListener.onRefresh(this);
                    } else {
                        loading = true;
                        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
                    }
                }
                return true;
        }
        return true;
    }

    private boolean startDrag(MotionEvent ev) {
        View content = content();
        if (content == null || refreshing || loading) return false;
        float dy = ev.getY() - downY;
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
            dragDirection = 1;
        } else if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
            dragDirection = -1;
        }
        if (dragDirection == 0) return false;
        startY = ev.getY();
        return true;
    }
}
