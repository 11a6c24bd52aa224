/*
 * Lays items out as pages of rows × columns cells and scrolls by tracking a content offset, with
 * pages placed side by side in horizontal mode or stacked in vertical mode. onLayoutChildren sizes
 * the cells from the usable area, clamps the offset and calls fill, which recycles children
 * outside the visible rectangle and adds the ones entering it. getItemRect is where every item's
 * position is computed. The scroll methods clamp the offset, shift the children and fill again.
 * Page count and index reach PageListener only when they change, and the package-private snap
 * methods compute page-aligned distances for PagerGridSnapHelper.
 */
package cc.fenvelia.yd.weight.pagerlayoutmanager;

import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 分页网格布局：每页 rows 行 columns 列，按页横向（或纵向）排列
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int mRows;
    private final int mColumns;
    /**
     * Items per page; 2 rows and 4 columns give 8.
     */
    private final int mOnePageSize;
    private final int mOrientation;
    private int mItemWidth;
    private int mItemHeight;
    /**
     * Scroll distance into the content in pixels, kept between 0 and the matching max.
     */
    private int mOffsetX;
    private int mOffsetY;
    private int mMaxScrollX;
    private int mMaxScrollY;
    /**
     * -1 means nothing has been reported yet, so the first real value, even 0, is always
     * dispatched.
     */
    private int mLastPageCount = -1;
    private int mLastPageIndex = -1;
    private PageListener mPageListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        mRows = rows;
        mColumns = columns;
        mOnePageSize = rows * columns;
        mOrientation = orientation;
    }

    public void setPageListener(PageListener pageListener) {
        // A listener set after layout immediately receives the last known count and index, so it
        // must be non-null once a layout has run.
        mPageListener = pageListener;
        if (mLastPageCount >= 0) {
            pageListener.onPageSizeChanged(mLastPageCount);
        }
        if (mLastPageIndex >= 0) {
            pageListener.onPageSelect(mLastPageIndex);
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    private int getUsableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getUsableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getTotalPageCount() {
        if (getItemCount() <= 0) {
            return 0;
        }
        // Ceiling division: 17 items at 8 per page give (17 + 7) / 8 = 3 pages.
        return (getItemCount() + mOnePageSize - 1) / mOnePageSize;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Pre-layout passes are ignored; only the real layout places children.
        if (state.isPreLayout()) {
            return;
        }
        // With no items, all children are dropped and 0 pages at index 0 are reported.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            setPageCount(0);
            setPageIndex(0);
            return;
        }
        // Integer division leaves any remainder unused; a width of 1000 over 3 columns gives 333px
        // cells and 1px unused.
        mItemWidth = getUsableWidth() / mColumns;
        mItemHeight = getUsableHeight() / mRows;
        int pageCount = getTotalPageCount();
        if (canScrollHorizontally()) {
            // The largest offset is the start of the last page: 3 pages of 1080px give 2160.
            mMaxScrollX = (pageCount - 1) * getUsableWidth();
            mMaxScrollY = 0;
        } else {
            mMaxScrollX = 0;
            mMaxScrollY = (pageCount - 1) * getUsableHeight();
        }
        // Clamping after the data shrinks keeps the view from resting past the new last page.
        mOffsetX = Math.min(mOffsetX, mMaxScrollX);
        mOffsetY = Math.min(mOffsetY, mMaxScrollY);
        // After every child is scrapped, fill finds nothing attached and re-adds every visible
        // position.
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        setPageCount(pageCount);
        setPageIndex(getPageIndexByOffset());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returns only the distance actually consumed, so RecyclerView can detect the edge: at
        // offset 2100 with max 2160, dx 100 moves 60.
        int newX = Math.max(0, Math.min(mMaxScrollX, mOffsetX + dx));
        int result = newX - mOffsetX;
        mOffsetX = newX;
        // Children move opposite to the offset before fill, so the ones that stay keep correct
        // screen positions.
        offsetChildrenHorizontal(-result);
        fill(recycler);
        return result;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int newY = Math.max(0, Math.min(mMaxScrollY, mOffsetY + dy));
        int result = newY - mOffsetY;
        mOffsetY = newY;
        offsetChildrenVertical(-result);
        fill(recycler);
        return result;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // The page index is reported only when scrolling stops, not on every frame of a drag.
            setPageIndex(getPageIndexByOffset());
        }
    }

    /**
     * 回收移出可见区域的条目，补上进入可见区域的条目
     */
    private void fill(RecyclerView.Recycler recycler) {
        // The visible area in content coordinates, without padding, which is the same space
        // getItemRect uses.
        Rect visible = new Rect(mOffsetX, mOffsetY, mOffsetX + getUsableWidth(), mOffsetY + getUsableHeight());
        SparseBooleanArray attached = new SparseBooleanArray();
        // Walking backwards keeps the indices valid while children are removed.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int position = getPosition(child);
            if (Rect.intersects(visible, getItemRect(position))) {
                attached.put(position, true);
            } else {
                removeAndRecycleView(child, recycler);
            }
        }
        // Tells measureChildWithMargins that only one cell's worth of space is available to each
        // child.
        int widthUsed = getUsableWidth() - mItemWidth;
        int heightUsed = getUsableHeight() - mItemHeight;
        for (int i = 0; i < getItemCount(); i++) {
            Rect rect = getItemRect(i);
            // Positions already attached or outside the visible rectangle are skipped.
            if (attached.get(i) || !Rect.intersects(visible, rect)) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, widthUsed, heightUsed);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Content coordinates become screen coordinates by subtracting the offset and adding
            // padding, and the margins shrink the cell inward.
            layoutDecorated(view,
                    rect.left - mOffsetX + lp.leftMargin + getPaddingLeft(),
                    rect.top - mOffsetY + lp.topMargin + getPaddingTop(),
                    rect.right - mOffsetX - lp.rightMargin + getPaddingLeft(),
                    rect.bottom - mOffsetY - lp.bottomMargin + getPaddingTop());
        }
    }

    /**
     * 条目在整个内容中的位置（不含内边距和滚动偏移）
     */
    private Rect getItemRect(int position) {
        // With 2 × 4 pages, 270 × 400 cells and 1080px pages, position 13 is on page 1 at index 5,
        // column 1 and row 1, giving left 270 + 1080 = 1350 and top 400.
        int page = position / mOnePageSize;
        int index = position % mOnePageSize;
        int left = (index % mColumns) * mItemWidth;
        int top = (index / mColumns) * mItemHeight;
        if (canScrollHorizontally()) {
            left += page * getUsableWidth();
        } else {
            top += page * getUsableHeight();
        }
        return new Rect(left, top, left + mItemWidth, top + mItemHeight);
    }

    private int getPageIndexByOffset() {
        int offset = canScrollHorizontally() ? mOffsetX : mOffsetY;
        int pageSize = canScrollHorizontally() ? getUsableWidth() : getUsableHeight();
        if (offset <= 0 || pageSize <= 0) {
            return 0;
        }
        int pageIndex = offset / pageSize;
        // The offset rounds to the nearest page: at a 1080px page, offset 1700 gives 1 with a
        // remainder of 620 > 540, so page 2.
        if (offset % pageSize > pageSize / 2) {
            pageIndex++;
        }
        return pageIndex;
    }

    private void setPageCount(int pageCount) {
        if (pageCount == mLastPageCount) {
            return;
        }
        mLastPageCount = pageCount;
        PagerConfig.Logi("pageCount=" + pageCount);
        if (mPageListener != null) {
            mPageListener.onPageSizeChanged(pageCount);
        }
    }

    private void setPageIndex(int pageIndex) {
        if (pageIndex == mLastPageIndex) {
            return;
        }
        mLastPageIndex = pageIndex;
        PagerConfig.Logi("pageIndex=" + pageIndex);
        if (mPageListener != null) {
            mPageListener.onPageSelect(pageIndex);
        }
    }

    /**
     * 从当前位置滑到目标条目所在页需要的距离
     */
    int[] getSnapOffset(int targetPosition) {
        // The start of the target's page minus the current offset, where a negative value means
        // backwards: target 13 at offset 1700 gives 1080 - 1700 = -620.
        int page = targetPosition / mOnePageSize;
        int[] offset = new int[2];
        if (canScrollHorizontally()) {
            offset[0] = page * getUsableWidth() - mOffsetX;
        } else {
            offset[1] = page * getUsableHeight() - mOffsetY;
        }
        return offset;
    }

    /**
     * 当前页的第一个条目
     */
    View findSnapView() {
        // The first item of the nearest page; returns null if that item is not currently attached.
        int position = getPageIndexByOffset() * mOnePageSize;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getPosition(child) == position) {
                return child;
            }
        }
        return null;
    }

    int findNextPageFirstPos() {
        // This is based on the last reported index, which changes only at layout or idle, so it
        // counts from the page where the fling started; with no items, -1 is raised to page 0.
        int page = Math.min(mLastPageIndex + 1, getTotalPageCount() - 1);
        return Math.max(page, 0) * mOnePageSize;
    }

    int findPrePageFirstPos() {
        int page = Math.max(mLastPageIndex - 1, 0);
        return page * mOnePageSize;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int[] offset = getSnapOffset(targetPosition);
        // Only the direction matters here, so each axis is reduced to -1, 0 or 1.
        return new PointF(Integer.signum(offset[0]), Integer.signum(offset[1]));
    }

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }
}
