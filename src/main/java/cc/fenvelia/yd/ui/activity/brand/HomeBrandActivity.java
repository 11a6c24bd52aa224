/*
 * Shows a paged list of brand advertisers inside a NestedScrollView. The title bar and status
 * strip start in a fixed color and, once the scroll view moves, blend toward opaque white.
 * initData attaches a non-scrolling list and requests page 0. Pull-to-refresh resets to page 0 and
 * load-more advances the page, and the presenter answers through brandAdvertShoppeList or
 * getError, which both end the refresh and load animations. Tapping a row opens the brand
 * introduction, or an image or web page depending on its jump type.
 */
package cc.fenvelia.yd.ui.activity.brand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.http.HttpApi;
import cc.fenvelia.yd.utils.JumpUtils;
import cc.fenvelia.yd.utils.ScreenUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.StatusBarUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.circle.CircleImageView;

/**
 * 品牌专区
 */
public class HomeBrandActivity extends BaseMvpActivity<BrandAdvertShoppeView, BrandAdvertShoppePresenter> implements BrandAdvertShoppeView {

    private View mStatusBar;
    private TitleBar mTitle;

    private NestedScrollView mNestedScrollView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mListItem;
    /**
     * Scroll distance in pixels at which the title bar becomes fully opaque.
     */
    private int topViewHeight = 400;
    RecyclerViewNotHeadFootAdapter<BrandResponse.BrandBean> adapter;
    /**
     * Backing list given to the adapter; when page 0 arrives it is replaced, not cleared.
     */
    private List<BrandResponse.BrandBean> brandBeanList = new ArrayList<>();
    private int pageSize = 20;
    /**
     * Zero-based number of the last requested page; load-more raises it before the request, and
     * getError lowers it if that request fails.
     */
    private int pageIndex = 0;

    public static void start(Context context) {
        Intent starter = new Intent(context, HomeBrandActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_brand;
    }

    @Override
    protected void initView() {
        mStatusBar = findViewById(R.id.statusBar);
        mTitle = (TitleBar) findViewById(R.id.title);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mListItem = findViewById(R.id.recycler_view);
        mNestedScrollView = findViewById(R.id.nested_scroll_view);

        mListItem.setMinimumHeight(ScreenUtils.getScreenHeight(this));

        // Sizes the placeholder view to the system status bar height so it can paint the bar's
        // color while the real bar is transparent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(mActivity));
        mStatusBar.setLayoutParams(params);
        int colorWrite = Color.parseColor("#FF465E");
        mStatusBar.setBackgroundColor(colorWrite);
        Window window = getWindow();
        View decorView = window.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6.0 and later, lays content out under the status bar and asks for dark
            // status bar icons.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        // The flag is needed for setStatusBarColor to take effect; with a transparent system bar,
        // the placeholder's color is what shows beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        mTitle.setLeftClickFinish(mActivity)
                .setTitleBarBgColor(colorWrite);
        mTitle.getLeftImgView().setImageResource(R.drawable.icon_back_white);
        // Gives the back icon focus at start, so no view further down the scroll content holds it.
        mTitle.getLeftImgView().setFocusable(true);
        mTitle.getLeftImgView().setFocusableInTouchMode(true);
        mTitle.getLeftImgView().requestFocus();

        // Refresh restarts at page 0, which brandAdvertShoppeList treats as a replacement rather
        // than an append.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 0;
            getPresenter().brandAdvertShoppeList(String.valueOf(pageIndex), String.valueOf(pageSize));
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            getPresenter().brandAdvertShoppeList(String.valueOf(pageIndex), String.valueOf(pageSize));
        });
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int x, int y, int oldx, int oldy) {
                // scrollView竖直方向滑动，设置标题颜色渐变
                MyLog.e("x: " + x);
                MyLog.e("y: " + y);
                MyLog.e("oldx: " + oldx);
                MyLog.e("oldy: " + oldy);
                // Opacity is scroll distance over topViewHeight. For example, y = 200 gives 0.5
                // and an alpha of 127, while y = 400 or more clamps to 1 (alpha 255) and switches
                // to the named title and the black back icon.
                float f = y * 1.0f / topViewHeight;
                if (f >= 1) {
                    mTitle.setTitle("品牌专区");
                    mTitle.getLeftImgView().setImageResource(R.drawable.icon_back_black);
                    f = 1f;
                } else {
                    // Below full opacity the title is cleared and the white back icon kept, so no
                    // title is drawn over the partly transparent bar.
                    mTitle.setTitle("");
                    mTitle.getLeftImgView().setImageResource(R.drawable.icon_back_white);
                }
                MyLog.e("f: " + f);
                // The color is always white and only the alpha changes; the status strip gets the
                // same color so both bars fade together.
                int colorWrite = Color.argb((int) (f * 255), 255, 255, 255);
                mTitle.setTitleBarBgColor(colorWrite);
                mStatusBar.setBackgroundColor(colorWrite);
            }
        });
    }

    @Override
    protected void initData() {
        // The list never scrolls vertically itself; the enclosing NestedScrollView does all the
        // scrolling, which is why the fade listens to it.
        LinearLayoutManager customLinearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        customLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListItem.setLayoutManager(customLinearLayoutManager);

        initAdapter();
        mListItem.setAdapter(adapter);

        getPresenter().brandAdvertShoppeList(String.valueOf(pageIndex), String.valueOf(pageSize));
    }


    private void initAdapter() {
        adapter = new RecyclerViewNotHeadFootAdapter<BrandResponse.BrandBean>(brandBeanList, mActivity) {

            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.item_home_brand, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                CircleImageView circleImageView = (CircleImageView) holder.getView(R.id.iv_brand_logo);
                TextView tv_brand_name = (TextView) holder.getView(R.id.tv_brand_name);
                TextView tv_brand_info = (TextView) holder.getView(R.id.tv_brand_info);
                ImageView iv_brand_pic = (ImageView) holder.getView(R.id.iv_brand_pic);
                // The bean is captured by both click listeners below, so each tap acts on the item
                // bound at this position.
                BrandResponse.BrandBean bean = adapter.getList().get(position);
                StringUtil.setTextView(tv_brand_name, bean.getVendorName());
                ImageLoaderProxy.getInstance().displayImage(mActivity, bean.getLogo(), circleImageView);
                ImageLoaderProxy.getInstance().displayImage(mActivity, bean.getImgUrl(), iv_brand_pic);

                tv_brand_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rows without an introduction ignore the tap, so BrandIntroduceActivity
                        // receives only non-empty text.
                        if (StringUtil.isEmpty(bean.getIntroduction())) {
                            return;
                        }
                        BrandIntroduceActivity.start(mActivity, bean.getVendorName(), bean.getIntroduction());
                    }
                });
                iv_brand_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Jump types of zero or below ignore the tap and are not reported. Any
                        // positive type is reported, but only types 1 and 2 open a page.
                        if (bean.getJumpType() <= 0) {
                            return;
                        }
                        HttpApi.reportPromotionClick(bean.getDrawAdvertId());
                        if (bean.getJumpType() == 1) {
                            // Type 1 puts the detail image URL, HTML-escaped so quotes cannot end
                            // the src attribute, into an img tag. It passes an empty title so the
                            // detail page shows its default.
                            String html = "<img src='" + TextUtils.htmlEncode(StringUtil.empty(bean.getDetailUrl())) + "'/>";
                            AdDetailsWebActivity.start(mActivity, "", html);
                        } else if (bean.getJumpType() == 2) {
                            JumpUtils.toJsWebSiteActivity(mActivity, StringUtil.empty(bean.getUrl()));
                        }
                    }
                });
            }
        };
    }


    @Override
    public void getError(String str) {
        // Only a failed load-more rolls the page back. For example, if the request for page 3
        // fails, the index returns to 2, so the next load-more asks for page 3 again.
        if (mRefreshLayout.isLoading() && pageIndex > 0) {
            pageIndex--;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        ToastUtil.showShortToast(str);
    }

    @Override
    public BrandAdvertShoppePresenter createPresenter() {
        return new BrandAdvertShoppePresenter(mActivity);
    }

    @Override
    public void brandAdvertShoppeList(BrandResponse brandResponse) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // A null response or null content leaves the list unchanged; the animations are already
        // stopped.
        if (brandResponse != null && adapter != null && brandResponse.getContent() != null) {
            // Later pages append to the accumulated list, while page 0 swaps in the new content
            // and drops earlier rows. The whole list is then handed to adapter.addList.
            if (pageIndex > 0) {
                brandBeanList.addAll(brandResponse.getContent());
            } else {
                brandBeanList = brandResponse.getContent();
            }
            adapter.addList(brandBeanList);
        }
    }
}
