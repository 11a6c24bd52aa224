/*
 * Gives every tab in a TabLayout an equal share of width and left and right margins in dp, which
 * narrows each tab and the indicator drawn under it. It depends on the TabLayout's first child
 * being the LinearLayout that holds the tab views. Only tabs already present are changed, so call
 * it after the tabs have been added.
 */
package cc.fenvelia.yd.weight;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 设置TabLayout指示线的左右间距
 */
public class IndicatorLineUtil {

    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        //TabLayout的第一个子View是放置各个Tab的LinearLayout
        LinearLayout llTab = (LinearLayout) tabs.getChildAt(0);
        // Converts dp to pixels with the system display metrics, for example 10dp at density 3
        // gives 30 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Clears each tab's own padding so the margins alone set the inset.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the row equally among the tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
