/*
 * Horizontal title strip that snaps the tab nearest the screen centre into the middle and
 * highlights it. When scrolling stops, it measures how far each laid-out child's centre is from
 * the screen centre. It highlights the closest one and smooth-scrolls by that distance. A listener
 * hears of a new centred position only when it differs from the last one reported. clickTo centres
 * a chosen tab directly.
 */
package cc.fenvelia.yd.ui.activity.shopping.miao;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cc.fenvelia.yd.R;

public class FlashSaleTitleRecyclerView extends RecyclerView {
    private final String TAG = "FlashSaleRecyclerView";
    /**
     * Receives the centred position once a settle, or a drag that ends already centred, finishes
     * on a new tab.
     */
    private OnFlashSaleTitleScrollToListener onFlashSaleTitleScrollToListener;
    /**
     * Read once when the view is built, so a later change in screen width is not seen.
     */
    private final int screenWidth;
    /**
     * Previous scroll state, used to tell whether the current idle came after a settle or a drag.
     */
    private int lastState;
    /**
     * Position currently highlighted; the snap search starts from it when no child is on screen.
     */
    private int targetPosition = 0;
    /**
     * Last position sent to the listener, so the same position is not reported twice.
     */
    private int lastTargetPosition = 0;

    public FlashSaleTitleRecyclerView(@NonNull Context context) {
        super(context);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    public FlashSaleTitleRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    public FlashSaleTitleRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }


    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
    }


    private void init() {
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        Log.d(TAG, "onScrollStateChanged to " + state);

        // Snapping runs only when motion has fully stopped.
        if (state == SCROLL_STATE_IDLE) {


            LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();

            int firstItem = lm.findFirstVisibleItemPosition();
            int lastItem = lm.findFirstVisibleItemPosition();
            // Snap the item whose centre is nearest to the screen centre
            int targetLocation = 0;
            int item = targetPosition;
            int dist = Integer.MAX_VALUE;
            // Only positions that currently have a laid-out view pass the null check, and each one
            // is reset before the nearest is picked.
            for (int i = 0; i <= getAdapter().getItemCount(); ++i) {
                View v1 = getLayoutManager().findViewByPosition(i);
                if (v1 != null) {
                    resetItem(v1);


                    int l1[] = new int[2];
                    v1.getLocationInWindow(l1);
                    Log.d(TAG, "Position " + i + " [" + l1[0] + "," + l1[1] + "]" + v1.getWidth());
                    // Signed offset of the child's centre from the screen centre. For example,
                    // left 400, width 200 and screen 1080 give 400 + 100 - 540 = -40, so the child
                    // sits 40px left of centre.
                    int d1 = ((l1[0] + v1.getWidth() / 2 - screenWidth / 2));


                    int d2 = Math.abs(d1);
                    // Strict less-than means that on a tie the lower position wins.
                    if (Math.abs(d1) < dist) {
                        item = i;
                        dist = d2;
                        targetLocation = d1;
                    }
                }
            }
            targetPosition = item;
            setTargetItem(targetPosition);
            // Scrolling by the signed offset moves that child's centre to the screen centre. This
            // scroll settles and comes back here, where the offset is now 0.
            smoothScrollBy(targetLocation, 0);

            // The idle after a settle covers both flings and this class's own snap or click
            // scrolls, so a clickTo tap is also reported here.
            if (lastState == SCROLL_STATE_SETTLING) {
                Log.v(TAG, "Scroll to " + item);
                if (lastTargetPosition != targetPosition) {
                    lastTargetPosition = targetPosition;
                    if (onFlashSaleTitleScrollToListener != null) {
                        onFlashSaleTitleScrollToListener.OnFlashSaleTitleScrollTo(targetPosition);
                    }
                }
            } else if (lastState == SCROLL_STATE_DRAGGING && targetLocation == 0) {
                Log.v(TAG, "Stay to " + item);
                if (lastTargetPosition != targetPosition) {
                    lastTargetPosition = targetPosition;
                    if (onFlashSaleTitleScrollToListener != null) {
                        onFlashSaleTitleScrollToListener.OnFlashSaleTitleScrollTo(targetPosition);
                    }
                }
            }
        }
        // Stored after the branch above, so that branch still sees the previous state.
        lastState = state;

    }

    /**
     * Resets every laid-out tab, then highlights index and scrolls it to the centre. index must be
     * laid out, because its view is used without a null check. The listener is called later by
     * onScrollStateChanged, once the scroll settles.
     */
    public void clickTo(int index) {

        for (int i = 0; i <= getAdapter().getItemCount(); ++i) {
            View v1 = getLayoutManager().findViewByPosition(i);
            if (v1 != null) {
                resetItem(v1);
            }
        }
        int[] l1 = new int[2];
        View v1 = getLayoutManager().findViewByPosition(index);
        v1.getLocationInWindow(l1);
        int targetLocation = l1[0] + v1.getWidth() / 2 - screenWidth / 2;
        setTargetItem(index);
        smoothScrollBy(targetLocation, 0);
    }

    /**
     * Selected look: full white text and a 10% larger item. pos must have a laid-out view.
     */
    private void setTargetItem(int pos) {
        View v1 = getLayoutManager().findViewByPosition(pos);
        ((TextView)v1.findViewById(R.id.tv_flash_sale_title)).setTextColor(0xffffffff);
        ((TextView) v1.findViewById(R.id.tv_flash_sale_tips)).setTextColor(0xffffffff);

        v1.setScaleX(1.1f);
        v1.setScaleY(1.1f);
    }

    /**
     * Unselected look: normal scale and roughly half-transparent white text, since the alpha byte
     * is 0x7f.
     */
    private void resetItem(View v1) {
        v1.setScaleX(1f);
        v1.setScaleY(1f);
        ((TextView) v1.findViewById(R.id.tv_flash_sale_title)).setTextColor(Color.parseColor("#7fffffff"));
        ((TextView) v1.findViewById(R.id.tv_flash_sale_tips)).setTextColor(Color.parseColor("#7fffffff"));
    }

    /**
     * Horizontal fling speed is set to zero, so the strip moves sideways only while dragged or
     * when scrolled in code, never by momentum.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {

        return super.fling(0, velocityY);

    }

    public OnFlashSaleTitleScrollToListener getOnFlashSaleTitleScrollToListener() {
        return onFlashSaleTitleScrollToListener;
    }

    public void setOnFlashSaleTitleScrollToListener(OnFlashSaleTitleScrollToListener onFlashSaleTitleScrollToListener) {
        this.onFlashSaleTitleScrollToListener = onFlashSaleTitleScrollToListener;
    }

    public interface OnFlashSaleTitleScrollToListener {
        void OnFlashSaleTitleScrollTo(int position);
    }


}
