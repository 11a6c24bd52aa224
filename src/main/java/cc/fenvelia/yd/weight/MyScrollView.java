/*
 * Keeps one header view pinned to the top of the viewport once it has scrolled past, and keeps one
 * footer view pinned to the bottom of the screen until its own position scrolls into view. The
 * view ids come from the stickyHeader and stickyFooter attributes, which are read on the first
 * global layout, when children have positions and measured sizes. onScrollChanged then recomputes
 * a translationY for each view from the scroll offset and the positions captured at that first
 * layout, and forwards the offset to the optional listener. Pinning uses translation only, so the
 * children's layout positions never change.
 */
package cc.fenvelia.yd.weight;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import cc.amar.library.provider.ResourceProvider;
import cc.amar.library.provider.interfaces.IResourceProvider;
import cc.amar.library.ui.PropertySetter;
import cc.amar.library.ui.presentation.IStickyScrollPresentation;
import cc.fenvelia.yd.R;

/**
 * 可吸顶的ScrollView：app:stickyHeader 指定的View滑过顶部后停在顶部，
 * app:stickyFooter 指定的View在滑到它之前停在屏幕底部
 */
public class MyScrollView extends NestedScrollView implements IStickyScrollPresentation {

    private final IResourceProvider resourceProvider;
    /**
     * Screen height in pixels from the display metrics, not this view's height; the footer math
     * uses it as the bottom edge of the viewport.
     */
    private final int deviceHeight;
    private View stickyHeaderView;
    private View stickyFooterView;
    /**
     * The header's top relative to its direct parent, captured once and compared directly with
     * scrollY.
     */
    private int stickyHeaderInitialLocation;
    private int stickyFooterHeight;
    /**
     * The footer's top in this scroll view's content coordinates, summed up the parent chain by
     * getRelativeTop.
     */
    private int stickyFooterInitialLocation;
    /**
     * The translation that moves the footer from its layout position to the screen bottom at
     * scroll 0; with a screen height of 1920, a footer height of 120 and a location of 2500 it is
     * 1920 - 2500 - 120 = -700.
     */
    private int stickyFooterInitialTranslation;
    private boolean isHeaderSticky;
    private OnScrollListener onScrollListener;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        deviceHeight = getResources().getDisplayMetrics().heightPixels;
        resourceProvider = new ResourceProvider(context, attrs, R.styleable.MyScrollView);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregistering first makes this setup run once, so the positions are captured
                // from the first complete layout only.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int headerId = resourceProvider.getResourceId(R.styleable.MyScrollView_stickyHeader);
                // A zero id is treated as no sticky header configured, and the header stays null.
                if (headerId != 0) {
                    initHeaderView(headerId);
                }
                int footerId = resourceProvider.getResourceId(R.styleable.MyScrollView_stickyFooter);
                if (footerId != 0) {
                    initFooterView(footerId);
                }
                // Both attributes have been read by this point; nothing reads the provider
                // afterwards.
                resourceProvider.recycle();
            }
        });
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public boolean isHeaderSticky() {
        return isHeaderSticky;
    }

    @Override
    public void initHeaderView(int id) {
        stickyHeaderView = findViewById(id);
        if (stickyHeaderView != null) {
            stickyHeaderInitialLocation = stickyHeaderView.getTop();
        }
    }

    @Override
    public void initFooterView(int id) {
        stickyFooterView = findViewById(id);
        if (stickyFooterView == null) {
            return;
        }
        stickyFooterHeight = stickyFooterView.getMeasuredHeight();
        stickyFooterInitialLocation = getRelativeTop(stickyFooterView);
        stickyFooterInitialTranslation = deviceHeight - stickyFooterInitialLocation - stickyFooterHeight;
        // The footer starts pinned only when its top lies below the last point where it would
        // fully fit on screen: 2500 > 1920 - 120 = 1800, so it is moved by -700.
        if (stickyFooterInitialLocation > deviceHeight - stickyFooterHeight) {
            stickFooter(stickyFooterInitialTranslation);
        }
    }

    @Override
    public void stickHeader(int currentMarginTop) {
        // Callable only after a header view was found, since it dereferences stickyHeaderView
        // directly; a translationZ of 1 draws it above siblings at elevation 0.
        stickyHeaderView.setTranslationY(currentMarginTop);
        PropertySetter.setTranslationZ(stickyHeaderView, 1);
    }

    @Override
    public void freeHeader() {
        stickyHeaderView.setTranslationY(0);
        PropertySetter.setTranslationZ(stickyHeaderView, 0);
    }

    @Override
    public void stickFooter(int currentMarginBottom) {
        stickyFooterView.setTranslationY(currentMarginBottom);
        PropertySetter.setTranslationZ(stickyFooterView, 1);
    }

    @Override
    public void freeFooter() {
        stickyFooterView.setTranslationY(0);
        PropertySetter.setTranslationZ(stickyFooterView, 0);
    }

    @Override
    public int getCurrentScrollYPos() {
        return getScrollY();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (stickyFooterView != null) {
            // The threshold is the scroll offset at which the footer's natural position reaches
            // the screen bottom: 2500 - 1920 + 120 = 700. Past 700 the footer is released; below
            // it, -700 + t cancels the scroll, so at t = 300 the translation is -400.
            if (t > stickyFooterInitialLocation - deviceHeight + stickyFooterHeight) {
                freeFooter();
            } else {
                stickFooter(stickyFooterInitialTranslation + t);
            }
        }
        if (stickyHeaderView != null) {
            // The header becomes sticky once the scroll passes its top; a translation of t minus
            // that top holds it at the viewport top, so with a top of 400 and t = 650 it moves
            // down 250.
            isHeaderSticky = t > stickyHeaderInitialLocation;
            if (isHeaderSticky) {
                stickHeader(t - stickyHeaderInitialLocation);
            } else {
                freeHeader();
            }
        }
        if (onScrollListener != null) {
            // The listener receives the raw scrollY after both sticky views have been updated.
            onScrollListener.onScroll(t);
        }
    }

    private int getRelativeTop(View view) {
        // Recursion ends at a direct child of this view; a footer top of 40 inside a container at
        // 600 gives 640.
        if (view.getParent() == this) {
            return view.getTop();
        }
        return view.getTop() + getRelativeTop((View) view.getParent());
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
