/*
 * Sizes a ViewPager to the height of its current page. Pages register their views by position
 * through setObjectForPosition, and resetHeight chooses which registered view drives the size.
 * onMeasure then measures that view with unbounded height and forces the pager to exactly that
 * height. When no view is registered for the current position, normal ViewPager measuring applies.
 */
package cc.fenvelia.yd.ui.fragment.home.specialRegion;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 嵌在首页滚动视图中的专区ViewPager，高度随当前页内容变化
 */
public class SpecialViewPager extends ViewPager {

    private final SparseArray<View> childrenViews = new SparseArray<>();
    private int current;

    public SpecialViewPager(Context context) {
        super(context);
    }

    public SpecialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = childrenViews.get(current);
        if (child != null) {
            // UNSPECIFIED lets the page report its full content height. For example, a page
            // measuring 1200px makes the pager exactly 1200px tall.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 切换到第current页后按该页内容重新计算高度
     */
    public void resetHeight(int current) {
        this.current = current;
        // When that page has not registered a view yet, only current is stored and no new layout
        // is requested.
        if (childrenViews.get(current) != null) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // setLayoutParams triggers a layout pass, so onMeasure runs again with the updated
                // current.
                setLayoutParams(layoutParams);
            } else {
                requestLayout();
            }
        }
    }

    /**
     * 各页Fragment创建视图后登记，用于计算高度
     */
    public void setObjectForPosition(View view, int position) {
        // Registering the same position again replaces the earlier view.
        childrenViews.put(position, view);
    }
}
