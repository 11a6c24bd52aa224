/*
 * Turns a ViewPager into a carousel. One Runnable is posted on the view itself; it advances a page
 * and then reposts itself, so a single chain keeps running until its callbacks are removed.
 * isAutoScroll says whether the chain should run. Touches, detach and attach only pause or repost
 * it, and startAutoScroll is what switches it on.
 */
package net.ralroren.base.wight.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：每隔 interval 毫秒翻到下一页，手指按住时暂停
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long DEFAULT_INTERVAL = 1500;

    /**
     * Delay in milliseconds between page turns, used by every repost.
     */
    private long interval = DEFAULT_INTERVAL;
    /**
     * 到最后一页后是否回到第一页继续
     */
    private boolean isCycle = true;
    private boolean isAutoScroll = false;
    /**
     * Set only when a finger-down paused a running carousel, so that the matching up or cancel
     * event resumes it; touches while the carousel is off never start it.
     */
    private boolean isStopByTouch = false;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            sendScrollMessage(interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        sendScrollMessage(interval);
    }

    private void stopAutoScroll() {
        isAutoScroll = false;
        removeCallbacks(scrollTask);
    }

    public void setInterval(long interval) {
        this.interval = interval;
        if (isAutoScroll) {
            sendScrollMessage(interval);
        }
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    /**
     * Removing first keeps at most one pending post. Calling start or setInterval again restarts
     * the countdown instead of adding a second, faster chain.
     */
    private void sendScrollMessage(long delayTimeInMills) {
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, delayTimeInMills);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int totalCount = adapter == null ? 0 : adapter.getCount();
        if (totalCount <= 1) {
            return;
        }
        // Example with 3 pages while on page 2: nextItem is 3. With cycling on it jumps to page 0
        // without animation. With cycling off it stays put while the task keeps reposting.
        int nextItem = getCurrentItem() + 1;
        if (nextItem >= totalCount) {
            if (isCycle) {
                setCurrentItem(0, false);
            }
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
            isStopByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
            isStopByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            sendScrollMessage(interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
