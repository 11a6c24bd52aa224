/*
 * Aligns a PagerGridLayoutManager to whole pages: when scrolling settles it snaps to the first
 * item of the nearest page, and a fling faster than the threshold moves one page forward or back.
 * Any other layout manager gets no snapping at all: a zero distance, no snap view and no fling
 * target.
 */
package cc.fenvelia.yd.weight.pagerlayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * 配合PagerGridLayoutManager使用，滑动停止或快速滑动后对齐到整页
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        if (layoutManager instanceof PagerGridLayoutManager) {
            // The distance from the current offset to the start of the page that holds the target
            // view.
            return ((PagerGridLayoutManager) layoutManager).getSnapOffset(layoutManager.getPosition(targetView));
        }
        return new int[2];
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof PagerGridLayoutManager) {
            return ((PagerGridLayoutManager) layoutManager).findSnapView();
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        int target = RecyclerView.NO_POSITION;
        // A positive velocity goes toward later pages, so 2500 on page 1 of 3 targets the first
        // position of page 2.
        if (velocity > PagerConfig.FLING_THRESHOLD) {
            target = manager.findNextPageFirstPos();
        } else if (velocity < -PagerConfig.FLING_THRESHOLD) {
            target = manager.findPrePageFirstPos();
        }
        PagerConfig.Logi("findTargetSnapPosition velocity=" + velocity + " target=" + target);
        return target;
    }
}
