// Stand-in for SlidingTabLayout of FlycoTabLayout (com.flyco.tablayout), not served: a scrolling row of tabs bound to a ViewPager
// of fragments; a tap switches the page and reports the tab, a page change moves the line under the chosen tab.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int tabPadding;
    private float tabWidth;
    private int currentTab;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        // The tl_ attributes in attrs are not read, so the line colour and height and the tab
        // padding are fixed here; the library takes them from its attributes.
        tabPadding = (int) (20 * density);
        indicatorPaint.setColor(Color.BLACK);
    }

    public void setViewPager(ViewPager viewPager, String[] titles, FragmentActivity activity, ArrayList<Fragment> fragments) {
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Only page selection is heard, so the line jumps to the new tab; the library also follows
        // onPageScrolled and slides the line while a page is dragged.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                showCurrentTab();
            }
        });
        tabsContainer.removeAllViews();
        // Empty titles are accepted here and leave no tabs, where the library throws
        // IllegalStateException for null or empty titles.
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles[i]);
            int position = i;
            tab.setOnClickListener(v -> {
                if (viewPager.getCurrentItem() == position) {
                    if (listener != null) listener.onTabReselect(position);
                } else {
                    viewPager.setCurrentItem(position);
                    if (listener != null) listener.onTabSelect(position);
                }
            });
            tabsContainer.addView(tab);
        }
        currentTab = viewPager.getCurrentItem();
        sizeTabs();
        showCurrentTab();
    }

    public void setTabWidth(float tabWidthDp) {
        tabWidth = tabWidthDp * getResources().getDisplayMetrics().density;
        sizeTabs();
        showCurrentTab();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** The tabs' sizes depend only on tabWidth: set when the tabs or tabWidth change, not on each page change. */
    private void sizeTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            if (tabWidth > 0) {
                tab.setPadding(0, 0, 0, 0);
                tab.setLayoutParams(new LinearLayout.LayoutParams((int) tabWidth, LayoutParams.MATCH_PARENT));
            } else {
                tab.setPadding(tabPadding, 0, tabPadding, 0);
                tab.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    /** Colours the chosen tab, scrolls it to the middle and redraws the line under it. */
    private void showCurrentTab() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentTab ? Color.BLACK : Color.GRAY);
        }
        if (currentTab < tabsContainer.getChildCount()) {
            TextView tab = (TextView) tabsContainer.getChildAt(currentTab);
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentTab < tabsContainer.getChildCount()) {
            TextView tab = (TextView) tabsContainer.getChildAt(currentTab);
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
