/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it turns mainly horizontal, leaving
 * it to child views. ACTION_DOWN stores the start point and resets mIsVpDragger. Each MOVE
 * compares the distance from that point with the touch slop. UP or CANCEL reset the flag.
 */
package net.ralroren.base.wight;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * System touch slop in pixels, read once per instance.
     */
    private final int mTouchSlop;
    private float startX;
    private float startY;
    private boolean mIsVpDragger;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // 水平拖动时不拦截，交给内部的 ViewPager 处理
                if (mIsVpDragger) {
                    return false;
                }
                final float y = ev.getY();
                final float x = ev.getX();
                final float xDiff = Math.abs(x - startX);
                final float yDiff = Math.abs(y - startY);
                // With slop 16, a move of 30 across and 10 down counts as horizontal, so the flag
                // is set and the event is not intercepted; 10 across and 30 down falls through to
                // the parent's refresh check.
                if (xDiff > mTouchSlop && xDiff > yDiff) {
                    mIsVpDragger = true;
                    return false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
        }
        // Any case not decided above uses the parent's own pull-to-refresh logic.
        return super.onInterceptTouchEvent(ev);
    }
}
