/*
 * Builds and runs the app's home screen as the view half of an MVP pair: initData and initPage
 * fire presenter requests, and each HomeView callback below fills one section (main and secondary
 * banners, category grid, headline marquee, image shortcut cards, flash-sale strip with countdown,
 * special-region tabs and pager, exclusive-store entry, coupon count). getLayoutId resolves
 * mActivity and subscribes to RxBus before initView binds views and listeners, so later callbacks
 * can use them. The scroll listener in initView drives the sticky region title, search-bar
 * styling, main-banner autoplay and MainActivity's home icon through shared flags such as
 * isNoBanner, bannerColorMode and transValue. The cart count is written to the "cart_tip"
 * preference and re-read when a HomeCardNumRefresh event arrives. onResume re-applies
 * login-dependent state each time the screen returns.
 */
package cc.fenvelia.yd.ui.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import cc.amar.library.ui.PropertySetter;
import cc.fenvelia.yd.MyApplication;
import cc.fenvelia.yd.R;
import cc.fenvelia.yd.adapter.SortAdapter;
import cc.fenvelia.yd.adapter.StatusDetailAdapter;
import cc.fenvelia.yd.base.mvp.BaseMvpFragment;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.http.HttpApi;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.CustomerSettingBean;
import cc.fenvelia.yd.http.bean.SecKillBean;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.coupon.api.bean.CouponListBean;
import cc.fenvelia.yd.ui.activity.detail.MiaoProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.detail.ProductionDetailActivity;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.message.HeadlineActivity;
import cc.fenvelia.yd.ui.activity.message.MessageActivity;
import cc.fenvelia.yd.ui.activity.order.all.api.bean.StatusOrderBean;
import cc.fenvelia.yd.ui.activity.search.SearchActivity;
import cc.fenvelia.yd.ui.activity.shopping.SpecialOffer.SpecialOfferActivity;
import cc.fenvelia.yd.ui.activity.shopping.banner.BannerActivity;
import cc.fenvelia.yd.ui.activity.shopping.miao.MiaoActivity;
import cc.fenvelia.yd.ui.activity.shopping.newShopping.NewShoppingActivity;
import cc.fenvelia.yd.ui.activity.shopping.pack.PackActivity;
import cc.fenvelia.yd.ui.activity.shopping.select.SelectShoppingActivity;
import cc.fenvelia.yd.ui.activity.shopping.self.SelfOperatedActivity;
import cc.fenvelia.yd.ui.activity.shopping.sell.SellWellActivity;
import cc.fenvelia.yd.ui.activity.shopping.share.ExclusiveActivity;
import cc.fenvelia.yd.ui.activity.shopping.zhuan.ZhuanActivity;
import cc.fenvelia.yd.ui.activity.user.api.UserModel;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.ContactPhoneBean;
import cc.fenvelia.yd.ui.activity.user.cloud.CloudStoreListActivity;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.activity.web.WebActivity;
import cc.fenvelia.yd.ui.fragment.dlg.AdsManager;
import cc.fenvelia.yd.ui.fragment.dlg.bean.AdsBean;
import cc.fenvelia.yd.ui.fragment.home.api.bean.Advertise;
import cc.fenvelia.yd.ui.fragment.home.api.bean.BannerBean;
import cc.fenvelia.yd.ui.fragment.home.api.bean.BannerListBean;
import cc.fenvelia.yd.ui.fragment.home.api.bean.GuidancesBean;
import cc.fenvelia.yd.ui.fragment.home.api.bean.HomeBena;
import cc.fenvelia.yd.ui.fragment.home.api.bean.MessagesBean;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.CommonCategoryListResponse;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.FlashSaleSummaryResponse;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.HeadTitleResponse;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.ImageListResponse;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.SecKillDetailListResponse;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.ViceBannerBean;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.ViceBannerResponse;
import cc.fenvelia.yd.ui.fragment.home.mvp.HomePresenter;
import cc.fenvelia.yd.ui.fragment.home.mvp.HomeView;
import cc.fenvelia.yd.ui.fragment.home.specialRegion.SpecialRegionAdapter;
import cc.fenvelia.yd.ui.fragment.home.specialRegion.SpecialViewPager;
import cc.fenvelia.yd.ui.fragment.my.api.bean.HotLine;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.PromotionListBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.PromotionListSkuBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuResponse;
import cc.fenvelia.yd.utils.BuriedPointBean;
import cc.fenvelia.yd.utils.BuriedPointUtils;
import cc.fenvelia.yd.utils.JumpUtils;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.ScreenUtils;
import cc.fenvelia.yd.utils.SkuListRemoveDisEnable;
import cc.fenvelia.yd.utils.Transformer;
import cc.fenvelia.yd.utils.UserUtils;
import cc.fenvelia.yd.utils.live.DensityUtil;
import cc.fenvelia.yd.weight.ImageViewPageDialog;
import cc.fenvelia.yd.weight.MyScrollView;
import cc.fenvelia.yd.weight.SuperSwipeRefreshLayout;
import cc.fenvelia.yd.weight.dlg.HomeContactDialog;
import cc.fenvelia.yd.weight.horizontalpage.adapter.HomeSortAdapter;
import cc.fenvelia.yd.weight.horizontalpage.view.PagingScrollHelper;
import cc.fenvelia.yd.weight.pagerlayoutmanager.PagerConfig;
import cc.fenvelia.yd.weight.pagerlayoutmanager.PagerGridLayoutManager;
import cc.fenvelia.yd.weight.pagerlayoutmanager.PagerGridSnapHelper;

import com.alibaba.android.arouter.utils.TextUtils;
import com.google.gson.Gson;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.db.manager.MessageManager;
import net.ralroren.base.ui.ModeBanner;
import net.ralroren.base.utils.ImageLoad.BannerGlideImageLoader;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.date.CountDownTimer;
import net.ralroren.base.utils.date.TimeUtil;
import net.ralroren.base.utils.encryption.MD5Utils;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.dialog.DeleteConfirmDialog;
import net.ralroren.base.wight.marqueeview.MarqueeView;
import net.ralroren.base.wight.web.JsWebSiteActivity;
import net.ralroren.bus.db.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for several sources: HomeView callbacks from the presenter, main-banner
 * clicks (registered in getBannerList), clicks on the secondary banner (registered in
 * initListener), and global layout passes, which update ll_cloud_height.
 */
public class HomeFragment extends BaseMvpFragment<HomeView, HomePresenter>
        implements HomeView, PagingScrollHelper.onPageChangeListener, View.OnClickListener, OnBannerListener, ViewTreeObserver.OnGlobalLayoutListener {
    private static final String PREFERENCES_KEY_LAST_START_TIME = "preferences_key_last_start_time";
    private static final String PREFERENCES_KEY_LAST_START_USER = "preferences_key_last_start_user";
    private final String TAG = "HomeFragment";
    /**
     * Holds the most recent non-empty image list from getImageList; it is replaced by reference,
     * not copied.
     */
    List<ImageListResponse> imageList = new ArrayList<>();
    private PagerGridLayoutManager mLayoutManager;
    private ImageView mTwoBbanner;
    private AdPushFragment adPushFragment;
    private HomeSortAdapter sortAdapter;
    //主轮播图
    private View primaryBannerView;
    private ModeBanner mainBannerShowView;//轮播图显示组件
    private RecyclerViewNotHeadFootAdapter miaoAdapter;
    private MarqueeView mItemName;
    private MyScrollView scrollView;
    private LinearLayout llSearchBar;//标题栏
    private LinearLayout llSearch;//搜索的背景颜色透明（非悬停时）
    //定位
    private TextView location_tv;
    private TextView location_tv2;
    //消息
    private ImageView mMessage;
    //客服
    private ImageView mKefu;
    private LinearLayout head_relative;//资讯
    private CardView index1Card;
    private ImageView index1Ima;
    private CardView index2Card;
    private ImageView index2Ima;
    private CardView index3Card;
    private ImageView index3Ima;
    LinearLayout production_linear;
    private BrandFragment brandFragment;
    /**
     * False after onAttach and set to true at the end of each onResume, so the child brand and
     * ad-push fragments reload on every resume except the first one after attaching.
     */
    private boolean isLoadingBrand;//是否第一次加载BrandFragment
    private LinearLayout search_linear;

    /**
     * Initial value is replaced in onViewCreated by a dimension in pixels and again in
     * onGlobalLayout by the measured height of ll_cloud.
     */
    private int ll_cloud_height = 66;

    private LinearLayout mLayoutCloud;
    //秒杀头部
    private View miaoLinear;
    private TextView summaryCountDownTextView;
    private RecyclerView miaoRecyc;
    //秒杀
    private List<SecKillDetailListResponse> miaoRecycListBean = new ArrayList<>();

    /**
     * True only when the last flash-sale summary reported status 2; forwarded to the seckill
     * detail screen by gotoMiaoDetail.
     */
    private boolean isMiaoStart = false;
    //专区
    private View zhuan_view;
    //分类
    private RecyclerView rvSort;
    /**
     * Null until the first getGuessSkuList result; getZhuanquList adds the "guess you like" tab
     * only when this list is non-empty.
     */
    private ArrayList<SkuListBean> guessSkuResponse = null;
    //主广告栏
    private ArrayList<Advertise> banners = new ArrayList<>();
    private ArrayList<String> bannerUrlList = new ArrayList<>();
    private List<CommonCategoryListResponse> commonCategoryList = new ArrayList<>();
    /**
     * Headline texts shown by the marquee; cleared and refilled by getHeadList before the marquee
     * restarts.
     */
    private List<CharSequence> listStr = new ArrayList<>();
    /**
     * Tab items shared by the horizontal title list and, after getZhuanquList, by
     * specialRegionAdapter; the tab index equals the pager page index.
     */
    List<ZhuanquItem> zhuanquTitle = new ArrayList<>();
    private LinearLayout mLayoutPopup;
    private LinearLayout mLayoutSearch;
    ViceBannerBean viceBanner;
    private ImageView zhuang_share_ima;
    private LinearLayout zhuang_share_linear;
    /**
     * Card images in fixed order: index 0, 1 and 2 belong to cards 1, 2 and 3, which setIndexDate
     * fills for image types 1, 3 and 5.
     */
    private List<ImageView> indexIma = new ArrayList<>();
    /**
     * Empty by default; sent as the "id" extra to MiaoActivity, and the secondary-banner case 11
     * records a tracking point only when it is non-empty.
     */
    private String miaoId = "";
    private ImageView mIvIknow;

    /**
     * Remaining countdown time in milliseconds, static so it outlives a single instance; set by
     * seckillList or onFlashSaleGot and decreased by 1000 on each tick of countTimer.
     */
    private static long timeCount;
    CountDownTimer countTimer;
    //云店名称
    private TextView tvCloudName;
    private TextView tvCloudName2;
    //云店icon
    private ImageView mImvCloudIcon;
    //专区标题
    private RecyclerView zhuanquTitleRv;

    private SharedPreferences mSharedPreferences;
    private StatusDetailAdapter kaAdapter;
    private RecyclerView rvKa;//重点门店
    private RecyclerView.Adapter zhuanquAdapter;
    private LinearLayout addItem;
    private View miao_view;
    private TextView card_num;
    private LinearLayout mNormalLinear;
    private LinearLayout ll_cloud;
    MainActivity mActivity;
    private SuperSwipeRefreshLayout swipe_refresh;
    /**
     * Reset to true by initData and cleared when the main banner response is a master banner, so a
     * secondary banner arriving afterwards stays hidden.
     */
    private boolean isLoadVicentBanner = true;//是否加载副轮播图
    private List<SkuListBean> kaList = new ArrayList<>();
    /**
     * Lets the ads manager pop up once per data load: true initially and after a HomeBena event,
     * cleared right after getBannerList calls show.
     */
    private boolean isShow = true;
    private DeleteConfirmDialog deleteConfirmDialog = null;
    private CustomerSettingBean customerSettingBean;
    //向哪里打电话
    private HomeContactDialog homeContactDialog;
    /**
     * Scroll threshold in pixels for switching the top bar; replaced with 40dp in initView.
     */
    private int valve = 100;
    private int lastCompletelyVisibleItemPosition;
    /**
     * curHomeLaunch holds the last state pushed to MainActivity and newHomeLaunch the state
     * computed on this scroll, so toggleHomeIcon runs only on a change.
     */
    private boolean curHomeLaunch = false;
    private boolean newHomeLaunch = false;
    private DisplayMetrics dm;
    /**
     * Offset of the sticky region title relative to the title list; 0 while the header is not
     * sticky, reset to 0 by scrollToTop.
     */
    private int transValue = 0;
    int stickyValve = 255;
    /**
     * True once the page is scrolled past the search-bar threshold, meaning the main banner is
     * treated as out of view.
     */
    private boolean isNoBanner = false;
    private Transformer transformer;
    private int mainColor;
    private View regionTitleView;
    private View regionTitleRightView;

    private View regionTitleRightBackgroundView;

    private HotLine salesmanInfo;
    private HotLine hotLine;

    private SpecialRegionAdapter specialRegionAdapter;

    SpecialViewPager specialRegionViewPager;

    private UserModel userModel = new UserModel();
    /**
     * Index of the selected special-region tab; the AtomicInteger serves as a mutable holder that
     * the title adapter reads in convert and the pager listener writes.
     */
    AtomicInteger selectedZhuanqu = new AtomicInteger();
    /**
     * Status bar height in pixels from the system dimension, or 0 when the resource is missing;
     * subtracted from scroll thresholds and used to size the two status-bar spacers.
     */
    private int statusBarHeight = 0;
    /**
     * Style selector for the top bar: 2 means light style with black text and icons, any other
     * value means dark style with white text; set from each banner page's color, forced to 2 when
     * the banner scrolls out, and reset to 1 when it scrolls back.
     */
    private int bannerColorMode = 1;
    private boolean isBannerInited = false;
    /**
     * Backing list of seckillAdapter; cleared and refilled in place so the adapter keeps pointing
     * at the same list.
     */
    private List<SkuListBean> seckillBeans = new ArrayList<>();
    private CommonAdapter<SkuListBean> seckillAdapter;
    boolean isMasterBanner = false;

    /**
     * Resolves mActivity, which most methods below use for intents, the ads manager and the home
     * icon, and subscribes to RxBus events before the layout id is handed back.
     */
    @Override
    protected int getLayoutId() {
        if (getActivity() instanceof MainActivity) {
            mActivity = (MainActivity) getActivity();
        }
        initRxBus();
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        ll_cloud_height = getResources().getDimensionPixelSize(R.dimen.base_dp_22);
        dm = getResources().getDisplayMetrics();
        // Transformer gets a main-looper Handler so its view changes are posted to the UI thread.
        transformer = new Transformer(new Handler(Looper.getMainLooper()));
        mainColor = getResources().getColor(R.color.default_main_color);
        // isNoBanner is false at this point, so this applies the transparent top bar with the
        // current color mode.
        changeStyleByBanner();
        getPresenter().appStart();
    }

    /**
     * Runs each time the screen returns: refreshes the cloud-user mode, reloads child fragments
     * after the first resume, fills location and cloud-store labels from the stored user, shows
     * the one-time cloud popup and refreshes the cart count for logged-in users.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkUserMode();
        MyLog.e("r显示云店？" + isCloudUser);
        toggleCloud(isCloudUser && ll_cloud.getVisibility() == View.VISIBLE);
        // isLoadingBrand is still false on the first resume after attach, so the child fragments
        // are not reloaded twice when they were just created.
        if (isLoadingBrand) {
            if (brandFragment != null) {
                brandFragment.initData();
            }
            if (adPushFragment != null) {
                adPushFragment.initData();
            }
        }
        isLoadingBrand = true;
        // Without a user, both location labels get a fixed default city label.
        if (getPresenter().getUser() == null) {
            location_tv.setText("长春");
            location_tv2.setText("长春");
        }
        // isCloudUser comes from checkUserMode just above; cloud users see the cloud layout
        // instead of the plain search layout.
        if (isCloudUser) {
            mLayoutCloud.setVisibility(View.VISIBLE);
            mLayoutSearch.setVisibility(View.GONE);
        } else {
            mLayoutCloud.setVisibility(View.GONE);
            mLayoutSearch.setVisibility(View.VISIBLE);
        }
        boolean cloudPopStatus = UserUtils.getHomeCloudPopStatus();
        boolean cloudPopShowedStatus = UserUtils.getHomeCloudPopShowedStatus();
        // The popup shows only while its status flag is on and it has not been marked as shown;
        // the dismiss handlers set status false and shown true so it does not return. The page is
        // scrolled to the top first so the popup lines up with the header.
        if (cloudPopStatus && !cloudPopShowedStatus) {
            scrollToTop();
            mLayoutPopup.setVisibility(View.VISIBLE);
        } else {
            mLayoutPopup.setVisibility(View.GONE);
        }
        User user = UserUtils.getUserInfo();
        if (user != null) {
            tvCloudName.setText(StringUtil.empty(user.getCityName()));
            tvCloudName2.setText(StringUtil.empty(user.getCityName()));
            mImvCloudIcon.setVisibility(View.VISIBLE);
        } else {
            mImvCloudIcon.setVisibility(View.GONE);
            tvCloudName.setText("");
            tvCloudName2.setText("");
        }
        if (UserUtils.isLogin()) {
            getCartCount();
        }
    }

    /**
     * Counts cart entries, not unit quantities: three SKUs with any amounts give 3, a null list
     * gives 0. A failed request leaves the stored count unchanged.
     */
    private void getCartCount() {
        HttpManager.getInstance().getCartSkus(new HttpRequestListener<List<SkuListBean>>() {
            @Override
            protected void onSuccess(List<SkuListBean> skuListBeans) {
                int size = 0;
                if (skuListBeans != null) {
                    size = skuListBeans.size();
                }
                // Storing the count also posts HomeCardNumRefresh, which the RxBus handler turns
                // into the badge text.
                saveCartNum(size);
            }

            @Override
            protected void onFailure(String message) {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Resetting the flag here makes the next onResume skip the child-fragment reload.
        isLoadingBrand = false;
        MyLog.e("is no banner $start");
        // The banner view can already exist when the fragment re-attaches, so autoplay is resumed
        // only in that case.
        if (mainBannerShowView != null) mainBannerShowView.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MyLog.e("is no banner $stop");
        if (mainBannerShowView != null) mainBannerShowView.stopAutoPlay();
    }

    /**
     * Lets the host pause or resume main-banner autoplay; does nothing before the banner view is
     * bound.
     */
    public void pauseBanner(boolean pause) {
        if (mainBannerShowView == null) {
            return;
        }
        if (pause) {
            mainBannerShowView.stopAutoPlay();
        } else {
            mainBannerShowView.startAutoPlay();
        }
    }

    @Override
    public void onGlobalLayout() {
        ll_cloud_height = findViewById(R.id.ll_cloud).getHeight();
    }

    /**
     * While the scroll view reports a sticky header, transValue is the distance scrolled past the
     * title list, for example scrollY 1200 with the list top at 1000 gives 200; every scroll event
     * rebinds all title items so they read the new value.
     */
    private void toggleZhuanquTitle(int scrollY) {
        if (scrollView.isHeaderSticky()) {
            transValue = scrollY - zhuanquTitleRv.getTop();
            zhuanquAdapter.notifyDataSetChanged();
        } else {
            transValue = 0;
            zhuanquAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Example for the threshold: valve 40dp is 120px at density 3 and the status bar is 72px, so
     * the bar switches at scrollY 48. Past it, the cloud row and action background hide and the
     * search box takes its checked background.
     */
    private void toggleSearchBar(int scrollY) {
        boolean overThreshold = scrollY >= valve - statusBarHeight;
        ll_cloud.setVisibility(overThreshold ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.iv_action_bg).setVisibility(!overThreshold ? View.VISIBLE : View.INVISIBLE);
        search_linear.setBackgroundResource(overThreshold ? R.drawable.shape_home_search_checked : R.drawable.shape_home_search_normal);

        // Pins the region title under the status bar: with the title top at 800, status bar 72 and
        // scrollY 1000 it is shifted down by 128px and raised above neighbours with a white
        // background; otherwise it returns to its place with a transparent background.
        if (scrollY > regionTitleView.getTop() + statusBarHeight) {
            regionTitleView.setTranslationY(scrollY - regionTitleView.getTop() - statusBarHeight);
            PropertySetter.setTranslationZ(regionTitleView, 1.0f);
            regionTitleView.setBackgroundResource(R.color.white);
        } else {
            regionTitleView.setTranslationY(0);
            PropertySetter.setTranslationZ(regionTitleView, 0f);
            regionTitleView.setBackgroundResource(R.color.transparent);
        }

        // The home-launch state turns on when the page is scrolled to within 300px of one screen
        // height, for example scrollY 2040 on a 2340px screen.
        newHomeLaunch = scrollY >= dm.heightPixels - 300;
        if (newHomeLaunch != curHomeLaunch) {
            if (newHomeLaunch) {
                curHomeLaunch = true;
                mActivity.isInLaunch = true;
                mActivity.toggleHomeIcon(true);
            } else {
                curHomeLaunch = false;
                mActivity.isInLaunch = false;
                mActivity.toggleHomeIcon(false);
            }
        }
        // Reacts only to a change of banner visibility: hidden stops autoplay, visible restores
        // dark style mode 1 and restarts autoplay, then the top bar style is re-applied.
        if (isNoBanner != overThreshold) {
            isNoBanner = overThreshold;
            MyLog.e("is no banner -> " + isNoBanner);
            mainBannerShowView.setCanSeeBanner(!isNoBanner);
            if (isNoBanner) {
                mainBannerShowView.stopAutoPlay();
            } else {
                bannerColorMode = 1;
                mainBannerShowView.startAutoPlay();
            }
            changeStyleByBanner();
        }
    }

    /**
     * With the banner out of view the bar is forced to light mode on white backgrounds; otherwise
     * it keeps the color mode chosen by the current banner page and stays transparent over the
     * banner.
     */
    public void changeStyleByBanner() {
        findViewById(R.id.fl_tapstry1);
        findViewById(R.id.fl_tapstry2);
        if (isNoBanner) {
            bannerColorMode = 2;
            changeStyleMode();
            llSearch.setBackgroundResource(R.color.white);
            llSearchBar.setBackgroundResource(R.color.white);
            primaryBannerView.setBackgroundResource(R.color.transparent);
        } else {
            changeStyleMode();
            llSearch.setBackgroundColor(Color.TRANSPARENT);
            llSearchBar.setBackgroundColor(Color.TRANSPARENT);
            primaryBannerView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Mode 2 uses light-style drawables with black text; every other mode uses the white variants.
     * Both location labels and the message icon are switched together.
     */
    private void changeStyleMode() {
        if (bannerColorMode == 2) {//浅色
            Drawable gpsIcon = getResources().getDrawable(R.mipmap.icon_location_light);
            Drawable arrowIcon = getResources().getDrawable(R.drawable.icon_home_location_bar_arrow_black);
            location_tv.setCompoundDrawablesWithIntrinsicBounds(gpsIcon, null, arrowIcon, null);
            location_tv.setTextColor(getResources().getColor(R.color.black));

            location_tv2.setCompoundDrawablesWithIntrinsicBounds(gpsIcon, null, arrowIcon, null);
            location_tv2.setTextColor(getResources().getColor(R.color.black));

            mMessage.setImageResource(R.mipmap.icon_noti_light);
            if (isCloudUser) toggleCloud(false);
        } else {//深色
            Drawable gpsIcon = getResources().getDrawable(R.mipmap.icon_location);
            Drawable arrowIcon = getResources().getDrawable(R.drawable.icon_home_location_bar_arrow_white);
            location_tv.setCompoundDrawablesWithIntrinsicBounds(gpsIcon, null, arrowIcon, null);
            location_tv.setTextColor(getResources().getColor(R.color.base_common_color_white));

            location_tv2.setCompoundDrawablesWithIntrinsicBounds(gpsIcon, null, arrowIcon, null);
            location_tv2.setTextColor(getResources().getColor(R.color.base_common_color_white));

            mMessage.setImageResource(R.mipmap.icon_noti);
            if (isCloudUser) toggleCloud(true);
        }
    }

    @Override
    protected void initView(View rootView) {
        // A listener that does nothing still makes the popup consume taps, so views underneath it
        // do not react while it is shown.
        mLayoutPopup = findViewById(R.id.layout_popup);
        mLayoutPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mLayoutCloud = findViewById(R.id.layout_cloud);
        mIvIknow = findViewById(R.id.iv_iknow);
        // Dismissal is persisted through both popup flags so onResume keeps it hidden afterwards.
        mIvIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutPopup.setVisibility(View.GONE);
                UserUtils.saveHomeCloudPopStatus(false);
                UserUtils.saveHomeCloudPopShowedStatus(true);
            }
        });
        // The child fragments are looked up by id in this layout and may be null; every later use
        // checks for null.
        brandFragment = (BrandFragment) getChildFragmentManager().findFragmentById(R.id.brand_fragment);
        adPushFragment = (AdPushFragment) getChildFragmentManager().findFragmentById(R.id.ad_push_fragment);
        findViewById(R.id.tv_message_unread).setVisibility(View.GONE);
        tvCloudName = findViewById(R.id.tv_cloud_name);
        tvCloudName2 = findViewById(R.id.tv_cloud_name2);
        mImvCloudIcon = findViewById(R.id.imv_cloud_icon);
        scrollView = findViewById(R.id.scroll_view);
        card_num = findViewById(R.id.card_num);

        llSearchBar = findViewById(R.id.search);
        mLayoutSearch = findViewById(R.id.layout_search);
        primaryBannerView = findViewById(R.id.fl_primary_banner);
        // The main banner container stays hidden until getBannerList receives at least one banner.
        primaryBannerView.setVisibility(View.GONE);
        mainBannerShowView = findViewById(R.id.banner);
        mTwoBbanner = findViewById(R.id.two_banner);
        location_tv = findViewById(R.id.location_tv);
        location_tv2 = findViewById(R.id.location_tv2);
        ll_cloud = findViewById(R.id.ll_cloud);
        mKefu = findViewById(R.id.mkefu_ima);
        mMessage = findViewById(R.id.message_ima);
        specialRegionViewPager = findViewById(R.id.vp_special_region);
        // Keeps up to three pages on each side alive so switching tabs does not recreate them.
        specialRegionViewPager.setOffscreenPageLimit(3);
        specialRegionViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                specialRegionViewPager.resetHeight(i);
                selectedZhuanqu.set(i);
                zhuanquAdapter.notifyDataSetChanged();
                specialRegionViewPager.setCurrentItem(i, false);
                zhuanquTitleRv.smoothScrollToPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        specialRegionAdapter = new SpecialRegionAdapter(getFragmentManager(), specialRegionViewPager);
        specialRegionViewPager.setAdapter(specialRegionAdapter);
        MyLog.e("iv显示云店？" + isCloudUser);
        toggleCloud(isCloudUser);
        // Each vertical scroll first updates the search bar and banner state, then the sticky
        // region-title offset.
        scrollView.setOnScrollListener(ty -> {
            toggleSearchBar(ty);
            toggleZhuanquTitle(ty);
        });

        mTwoBbanner.setVisibility(View.GONE);
        mItemName = findViewById(R.id.item_name);
        mItemName.setVisibility(View.GONE);
        head_relative = findViewById(R.id.head_relative);
        head_relative.setOnClickListener(v -> startActivity(new Intent(mActivity, HeadlineActivity.class)));
        llSearch = findViewById(R.id.ll_search);
        search_linear = findViewById(R.id.search_linear);
        search_linear.setOnClickListener(v -> startActivity(new Intent(mActivity, SearchActivity.class)));
        // Only non-release builds get the long-press on the search box that opens the server
        // switcher.
        if (!MyApplication.IS_RELEASE) {
            search_linear.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showChangeServerDialog();
                    return true;
                }
            });
        }
        production_linear = findViewById(R.id.production_linear);
        rvSort = findViewById(R.id.recyclerview);
        zhuanquTitleRv = findViewById(R.id.zhuanqu_title_rv);
        regionTitleView = findViewById(R.id.layout_region_title);
        regionTitleRightView = findViewById(R.id.iv_region_title_right);
        regionTitleRightView.setVisibility(View.GONE);
        regionTitleRightBackgroundView = findViewById(R.id.fl_region_title_right);
        regionTitleRightBackgroundView.setVisibility(View.GONE);
        initJingXuanFenLeiView();
        initMiaoView();
        initMarqueeView();
        settingSearchHeight();
        valve = DensityUtil.dp2px(mActivity, 40);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        // Pull-to-refresh clears the dynamic section container, reloads every section and the
        // child fragments, and stops the spinner immediately rather than waiting for the
        // responses.
        swipe_refresh.setOnRefreshListener(() -> {
            if (addItem != null) {
                addItem.removeAllViews();
            }
            initData();
            swipe_refresh.setRefreshing(false);
            if (brandFragment != null) {
                brandFragment.initData();
            }
            if (adPushFragment != null) {
                adPushFragment.initData();
            }
        });
        swipe_refresh.setColorScheme(R.color.base_color);
        // Tapping a category stores its id on MainActivity, switches to tab 1 and posts the
        // category on RxBus for whoever listens there.
        sortAdapter = new HomeSortAdapter(commonCategoryList, mActivity, data -> {
            if (data != null && mActivity != null) {
                mActivity.setUser(true);
                Integer id = data.getId();
                mActivity.setFenleiId(id);
                mActivity.selectTab(1);
                RxBus.getInstance().post(data);
            }
        });
        mLayoutManager = new PagerGridLayoutManager(2, 5, 1);
        mLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
            }

            @Override
            public void onPageSelect(int pageIndex) {
            }

        });

        // The category list is laid out by a five-column GridLayoutManager with a page snap helper
        // attached.
        rvSort.setLayoutManager(new GridLayoutManager(mActivity, 5));
        new PagerGridSnapHelper().attachToRecyclerView(rvSort);
        PagerConfig.setShowLog(true);
        rvSort.setAdapter(sortAdapter);
        initBanner();
        initListener();
        // The message entry requires login and sends anonymous users to the login screen.
        findViewById(R.id.iv_img).setOnClickListener((View v) -> {
            if (getPresenter().getUser() == null) {
                UserLoginActivity.start(mActivity);
            } else {
                startActivity(new Intent(mActivity, MessageActivity.class));
            }
        });
        findViewById(R.id.mkefu_ima).setOnClickListener(v -> customerSettingInfo());
        zhuanquTitleRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Each title item is highlighted when its position equals selectedZhuanqu. A tap only
        // moves the pager; the pager's onPageSelected then updates the selection and rebinds the
        // list.
        zhuanquAdapter = new CommonAdapter<ZhuanquItem>(mActivity, R.layout.item_zhuanqu, zhuanquTitle) {
            @Override
            protected void convert(ViewHolder holder, ZhuanquItem zhuanquItem, int i) {
                TextView tvName = holder.getView(R.id.tv_zhuanqu_name);
                TextView tvTitle = holder.getView(R.id.tv_zhuanqu_title);
                tvName.setText(zhuanquItem.getName());
                tvTitle.setText(zhuanquItem.getTitle());
                tvName.setSelected(i == selectedZhuanqu.get());
                tvTitle.setSelected(i == selectedZhuanqu.get());
                holder.getView(R.id.layout_zhuanqu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position is read at tap time, so it stays correct after the
                        // list changes.
                        specialRegionViewPager.setCurrentItem(holder.getAdapterPosition());
                    }
                });
            }
        };

        zhuanquTitleRv.setAdapter(zhuanquAdapter);
        zhuanquTitleRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount() - 1;

                    if (visibleItemCount > 0) {
                        if (lastCompletelyVisibleItemPosition == totalItemCount) {
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个完全显示的ItemPosition
                lastCompletelyVisibleItemPosition =
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            }
        });
        addItem = findViewById(R.id.add_item);
        zhuan_view = findViewById(R.id.zhuan_view);
        mNormalLinear = findViewById(R.id.normal_linear);
        rvKa = findViewById(R.id.rv_ka_list);
        zhuang_share_linear = findViewById(R.id.zhuang_share_linear);
        zhuang_share_ima = findViewById(R.id.zhuang_share_ima);
        zhuang_share_linear.setVisibility(View.GONE);
        // The exclusive-store screen needs the user's restaurant id, so anonymous users are sent
        // to login instead.
        zhuang_share_linear.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, ExclusiveActivity.class);
            User user = UserUtils.getUserInfo();
            if (user != null) {
                intent.putExtra("id", user.getUserRestaurantId());
                startActivity(intent);
            } else {
                UserLoginActivity.start(mActivity);
            }
        });
        // The cart entry requires login.
        findViewById(R.id.view_num).setOnClickListener(v -> {
            if (getPresenter().getUser() == null) {
                UserLoginActivity.start(mActivity);
            } else {
                startActivity(new Intent(mActivity, CartActivity.class));
            }
        });

        // The location label opens the cloud-store list for logged-in users; the second copy below
        // also clears the cloud popup and its flags.
        location_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter().getUser() == null) {
                    UserLoginActivity.start(mActivity);
                } else {
                    CloudStoreListActivity.start(mActivity);
                }
            }
        });

        location_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter().getUser() == null) {
                    UserLoginActivity.start(mActivity);
                } else {
                    mLayoutPopup.setVisibility(View.GONE);
                    UserUtils.saveHomeCloudPopStatus(false);
                    UserUtils.saveHomeCloudPopShowedStatus(true);
                    CloudStoreListActivity.start(mActivity);
                }
            }
        });

        tvCloudName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter().getUser() == null) {
                    UserLoginActivity.start(mActivity);
                } else {
                    CloudStoreListActivity.start(mActivity);
                }
            }
        });
        tvCloudName2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter().getUser() == null) {
                    UserLoginActivity.start(mActivity);
                } else {
                    mLayoutPopup.setVisibility(View.GONE);
                    UserUtils.saveHomeCloudPopStatus(false);
                    UserUtils.saveHomeCloudPopShowedStatus(true);
                    CloudStoreListActivity.start(mActivity);
                }
            }
        });
    }

    /**
     * Lists three server names and shows the stored one, or "release" when nothing is stored.
     * Choosing one saves it, logs the user out, starts the app's launch intent and ends the
     * current process.
     */
    private void showChangeServerDialog() {
        String server = !TextUtils.isEmpty(getServerHost()) ? getServerHost() : "release";
        String[] items = {"release", "pre", "test"};
        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(mActivity);
        TextView title = new TextView(mActivity);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setPadding(30, 30, 0, 0);
        title.setTextColor(getResources().getColor(R.color.base_color));
        title.setText("server: " + server);
        listDialog.setCustomTitle(title);
        listDialog.setItems(items, (dialog, which) -> {
            saveServerHost(items[which]);
            UserUtils.logout();
            Intent restartAppIntent = mActivity.getPackageManager().getLaunchIntentForPackage(MyApplication.instances.getPackageName());
            restartAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(restartAppIntent);
            System.exit(0);
        });
        listDialog.show();
    }

    private void saveServerHost(String host) {
        SimplePreference.getPreference(MyApplication.getApplication()).saveString("SP_KEY_SERVER_HOST", host);
    }

    /**
     * Returns the stored server name, or an empty string when none was saved.
     */
    public static String getServerHost() {
        return SimplePreference.getPreference(MyApplication.getApplication()).getString("SP_KEY_SERVER_HOST", "");
    }


    /**
     * The customer-service setting is fetched once and cached; a failure shows the server message
     * and leaves the cache empty, so the next tap tries again.
     */
    private void customerSettingInfo() {
        if (customerSettingBean != null) {
            showCallInfo(customerSettingBean);
            return;
        }
        HttpManager.getInstance().customerSettingInfo(new HttpRequestListener<CustomerSettingBean>() {
            @Override
            protected void onSuccess(CustomerSettingBean customerSettingBean) {
                HomeFragment.this.customerSettingBean = customerSettingBean;
                showCallInfo(customerSettingBean);
            }

            @Override
            protected void onFailure(String message) {
                ToastUtil.showLongToast(message);
            }
        });
    }

    /**
     * The dialog is built only once, from the first setting received, with the platform phone at
     * position 0 and the service phone at position 1; a pick opens the dialer with that number
     * without placing the call.
     */
    private void showCallInfo(CustomerSettingBean bean) {
        if (bean == null) {
            return;
        }
        if (homeContactDialog == null) {
            List<ContactPhoneBean> list = new ArrayList<>();
            list.add(new ContactPhoneBean(bean.getCsPhone(), "拨打平台电话:" + bean.getCsPhone()));
            list.add(new ContactPhoneBean(bean.getServicePhone(), "拨打客服电话:" + bean.getServicePhone()));
            homeContactDialog = new HomeContactDialog(mActivity, list, (position) -> {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(position).getTelephone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                homeContactDialog.dismiss();
            });

        }
        homeContactDialog.show();
    }

    /**
     * Passes the current sticky offset and stickyValve (255) to the Transformer with start and end
     * offsets: 5dp to 11dp for the name and 18dp to 2dp for the subtitle.
     */
    private void transformZhuanquTitle(TextView zhuanquName, TextView zhuanQuTitle) {
        int translate1 = getResources().getDimensionPixelSize(R.dimen.base_dp_5);
        int translate2 = getResources().getDimensionPixelSize(R.dimen.base_dp_11);

        int translate3 = getResources().getDimensionPixelSize(R.dimen.base_dp_18);
        int translate4 = getResources().getDimensionPixelSize(R.dimen.base_dp_2);

        transformer.transform(zhuanquName, transValue, stickyValve, new Transformer.Action(4, translate1, translate2));
        transformer.transform(zhuanQuTitle, transValue, stickyValve, new Transformer.Action(1, translate3, translate4));
    }

    /**
     * Applies the end offsets used by transformZhuanquTitle (11dp and 2dp) directly.
     */
    private void setZhuanquTitle(TextView zhuanquName, TextView zhuanQuTitle) {
        int translate3 = getResources().getDimensionPixelSize(R.dimen.base_dp_11);
        int translate4 = getResources().getDimensionPixelSize(R.dimen.base_dp_2);
        transformer.transform(zhuanquName, new Transformer.Action(4, translate3));
        transformer.transform(zhuanQuTitle, new Transformer.Action(1, translate4));
    }

    /**
     * Applies the start offsets used by transformZhuanquTitle (5dp and 18dp) directly.
     */
    private void resetZhuanquTitle(TextView zhuanquName, TextView zhuanQuTitle) {
        int translate1 = getResources().getDimensionPixelSize(R.dimen.base_dp_5);
        int translate3 = getResources().getDimensionPixelSize(R.dimen.base_dp_18);
        transformer.transform(zhuanquName, new Transformer.Action(4, translate1));
        transformer.transform(zhuanQuTitle, new Transformer.Action(1, translate3));
    }

    /**
     * The sticky offset is cleared and the titles rebound before the scroll starts, then both
     * scroll axes animate to 0 over one second.
     */
    public void scrollToTop() {
        transValue = 0;
        zhuanquAdapter.notifyDataSetChanged();
        ObjectAnimator animatorX = ObjectAnimator.ofInt(scrollView, "scrollX", 0);
        ObjectAnimator animatorY = ObjectAnimator.ofInt(scrollView, "scrollY", 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(1000);
        animSet.playTogether(animatorX, animatorY);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        animSet.start();
    }

    /**
     * Shows or hides both location labels together.
     */
    private void toggleLocation(boolean show) {
        if (show) {
            location_tv.setVisibility(View.VISIBLE);
            location_tv2.setVisibility(View.VISIBLE);
        } else {
            location_tv.setVisibility(View.GONE);
            location_tv2.setVisibility(View.GONE);
        }
    }

    /**
     * Only logs the requested cloud state.
     */
    private void toggleCloud(boolean show) {
        MyLog.e("显示云店？" + show);
    }


    /**
     * Creates a new two-column adapter over the current kaList on each call, replacing the
     * previous adapter.
     */
    private void initStatusAdapter() {
        kaAdapter = new StatusDetailAdapter(kaList, mActivity, getPresenter());
        rvKa.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rvKa.setAdapter(kaAdapter);
    }

    /**
     * The seckill list scrolls horizontally; tapping the header opens the flash-sale screen with
     * miaoId and the spike banner type.
     */
    private void initMiaoView() {
        miao_view = findViewById(R.id.miao_view);
        miaoLinear = findViewById(R.id.single_linear);
        summaryCountDownTextView = findViewById(R.id.tv_summary_count_down);
        miaoRecyc = findViewById(R.id.miao_recyc);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        miaoRecyc.setLayoutManager(layoutManager);

        miaoLinear.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, MiaoActivity.class);
            intent.putExtra("id", miaoId);
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.spike.getKey());
            startActivity(intent);
        });
        // miaoAdapter may still be null here; seckillList later installs seckillAdapter on this
        // list.
        miaoRecyc.setAdapter(miaoAdapter);
    }

    /**
     * HomeBena clears the dynamic sections, re-enables the ads popup and reloads the page;
     * HomeCardNumRefresh, posted by saveCartNum, copies the stored cart count into the badge, so
     * the write must happen before the event is posted.
     */
    @SuppressLint("CheckResult")
    private void initRxBus() {
        RxBus instance = RxBus.getInstance();
        instance.toObservable(DISPOSABLE, HomeBena.class, message -> {
            if (addItem != null) {
                addItem.removeAllViews();
            }
            isShow = true;
            initData();
        });
        instance.toObservable(DISPOSABLE, HomeCardNumRefresh.class, message -> {
            if (card_num != null && message != null) {
                int anInt = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
                card_num.setText(KtStringUtils.isBank(anInt));
            }
        });
    }

    /**
     * Opens seckill detail for one SKU and tells it whether the flash sale has started.
     */
    private void gotoMiaoDetail(String skuID) {
        Intent intent = new Intent(mActivity, MiaoProductionDetailActivity.class);
        intent.putExtra("skuID", skuID);
        intent.putExtra("isStart", isMiaoStart);
        startActivity(intent);
    }

    //精选分类
    private void initJingXuanFenLeiView() {
        index1Card = findViewById(R.id.index_1_card);
        index1Ima = findViewById(R.id.index_1_ima);
        index2Card = findViewById(R.id.index_2_card);
        index2Ima = findViewById(R.id.index_2_ima);
        index3Card = findViewById(R.id.index_3_card);
        index3Ima = findViewById(R.id.index_3_ima);
        indexCardVisibility(View.GONE);
        index1Card.setOnClickListener(v -> {
            try {
                BuriedPointBean buriedPointBean = new BuriedPointBean();
                Intent intent = new Intent(mActivity, SellWellActivity.class);
                intent.putExtra("type", BuriedPointBean.BANNER_TYPE.master.getKey());
                startActivity(intent);
                buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.master.getKey());
                buriedPointBean.setBannerid(7);
                buriedPointBean.setEtc("热销");
                BuriedPointUtils.instance().exec(buriedPointBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        index2Card.setOnClickListener(v -> {
            try {
                BuriedPointBean buriedPointBean = new BuriedPointBean();
                Intent intent = new Intent(mActivity, SpecialOfferActivity.class);
                intent.putExtra("type", BuriedPointBean.BANNER_TYPE.master.getKey());
                startActivity(intent);
                buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.master.getKey());
                buriedPointBean.setBannerid(6);
                buriedPointBean.setEtc("特惠");
                BuriedPointUtils.instance().exec(buriedPointBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        index3Card.setOnClickListener(v -> {
            try {
                BuriedPointBean buriedPointBean = new BuriedPointBean();
                Intent intent = new Intent(mActivity, SelfOperatedActivity.class);
                intent.putExtra("type", BuriedPointBean.BANNER_TYPE.master.getKey());
                startActivity(intent);
                buriedPointBean.setBannerid(9);
                buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.master.getKey());
                buriedPointBean.setEtc("自营");
                BuriedPointUtils.instance().exec(buriedPointBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        indexIma.add(index1Ima);
        indexIma.add(index2Ima);
        indexIma.add(index3Ima);

    }

    /**
     * Maps image types 2 to 5 onto the new-product, special-offer, selection and self-operated
     * screens with tracking ids 5, 6, 8 and 9; for a null item nothing happens, and any other type
     * opens nothing but still sends a blank tracking bean.
     */
    private void jumpFenleiPage(ImageListResponse item) {
        if (item == null) return;
        BuriedPointBean buriedPointBean = new BuriedPointBean();
        switch (item.getType()) {
            case 2:
                Intent intent = new Intent(mActivity, NewShoppingActivity.class);
                intent.putExtra("url", item.getPicUrl());
                intent.putExtra("type", BuriedPointBean.BANNER_TYPE.master.getKey());
                startActivity(intent);
                buriedPointBean = new BuriedPointBean();
                buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.master.getKey());
                // The picture URL set as extra text is overwritten by the label two lines below.
                buriedPointBean.setEtc(item.getPicUrl());
                buriedPointBean.setBannerid(5);
                buriedPointBean.setEtc("新品");
                break;
            case 3:
                Intent intent1 = new Intent(mActivity, SpecialOfferActivity.class);
                intent1.putExtra("type", BuriedPointBean.BANNER_TYPE.master.getKey());
                startActivity(intent1);
                buriedPointBean = new BuriedPointBean();
                buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.master.getKey());
                buriedPointBean.setBannerid(6);
                buriedPointBean.setEtc("特惠");
                break;
            case 4:
                Intent intent2 = new Intent(mActivity, SelectShoppingActivity.class);
                intent2.putExtra("type", BuriedPointBean.BANNER_TYPE.master.getKey());
                startActivity(intent2);
                buriedPointBean = new BuriedPointBean();
                buriedPointBean.setBannerid(8);
                buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.master.getKey());
                buriedPointBean.setEtc("严选");
                break;
            case 5:
                Intent intent3 = new Intent(mActivity, SelfOperatedActivity.class);
                intent3.putExtra("type", BuriedPointBean.BANNER_TYPE.master.getKey());
                startActivity(intent3);
                buriedPointBean = new BuriedPointBean();
                buriedPointBean.setBannerid(9);
                buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.master.getKey());
                buriedPointBean.setEtc("自营");
                break;
        }
        BuriedPointUtils.instance().exec(buriedPointBean);
    }


    /**
     * Starts the marquee with the current headline list, empty at this point; getHeadList restarts
     * it with real titles.
     */
    private void initMarqueeView() {
        mItemName.startWithList(listStr);
        mItemName.setOnItemClickListener((position, textView) -> {
            try {
                startActivity(new Intent(mActivity, HeadlineActivity.class)); //头条跳转
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Reads the platform status_bar_height dimension; when it is not found statusBarHeight stays 0
     * and both spacers collapse.
     */
    private void settingSearchHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        findViewById(R.id.statusBar).setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        findViewById(R.id.statusBar2).setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));

    }

    private void initListener() {
        mTwoBbanner.setOnClickListener(this);
    }

    /**
     * The guard keeps the page listener from being attached twice. On each page the banner's color
     * decides the top-bar mode and its background color, in a form Color.parseColor accepts such
     * as "#RRGGBB", becomes mainColor; the style is re-applied only while the banner is in view.
     */
    private void initBanner() {
        if (!isBannerInited) {
            MyLog.e("initBanner ");
            ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    if (banners != null && banners.size() > 0) {
                        Advertise advertise = banners.get(i);
                        bannerColorMode = advertise.getColor();
                        String backgroundColor = advertise.getBackgroundColor();
                        if (backgroundColor != null && backgroundColor.length() > 0) {
                            mainColor = Color.parseColor(backgroundColor);
                            if (mainBannerShowView.isCanSeeBanner()) {
                                mainColor = Color.parseColor(backgroundColor);
                                changeStyleByBanner();
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            };
            mainBannerShowView.setOnPageChangeListener(pageChangeListener);
            isBannerInited = true;
        }
    }

    /**
     * The click is reported to the server before anything else, even when the banner has no URL.
     * Type 1 previews the image, type 2 opens the URL in a web page with sharing flag "1", and
     * type 3 opens product detail with the URL value used as the SKU id.
     */
    @Override
    public void OnBannerClick(int position) {
        Advertise item = banners.get(position);
        Integer gototype = item.getType();
        item.getSpreadId();
        HttpApi.reportPromotionClick(item.getDrawAdvertId());
        if (TextUtils.isEmpty(item.getUrl())) return;
        BuriedPointBean bean = null;
        if (gototype != null) {
            switch (gototype) {
                case 1:
                    List<String> defBanners = new ArrayList<>();
                    defBanners.add(item.getUrl());
                    new ImageViewPageDialog(mActivity, defBanners, 0).show();
                    break;
                case 2:
                    Intent intent = new Intent(mActivity, JsWebSiteActivity.class);
                    intent.putExtra("param_wap_url", item.getUrl());
                    intent.putExtra("param_wap_is_share", "1");
                    mActivity.startActivity(intent);
                    break;
                case 3:
                    Intent intent1 = new Intent();
                    intent1.setClass(mActivity, ProductionDetailActivity.class);
                    intent1.putExtra("skuID", item.getUrl() + "");
                    mActivity.startActivity(intent1);
                    break;
                default:
                    break;
            }
            BuriedPointUtils.instance().exec(bean);
        }
    }

    /**
     * Resets per-load state (region selection, secondary-banner flag, coupon count 0 until
     * getAvailableCoupon answers) and then fires the requests; the coupon count is set to 0 first
     * so a stale number does not linger on reload.
     */
    @Override
    protected void initData() {
        initStatusAdapter();
        checkUserMode();
        MyLog.e("id显示云店？" + isCloudUser);
        toggleCloud(isCloudUser);
        mSharedPreferences = getActivity().getSharedPreferences(getActivity().getPackageName() + ".HomeFragment", Context.MODE_PRIVATE);
        boolean isCity = isCloudUser;

        isLoadVicentBanner = true;
        selectedZhuanqu.set(0);
        getPresenter().getSalesmanInfo();
        sortAdapter.setCouponNum(0);

        getPresenter().brandList();
        initPage();
    }

    /**
     * Clears the region pager and titles before new data comes, shows the default section
     * containers, hides the key-store list, and requests every section; the responses arrive in
     * the HomeView callbacks below in no fixed order.
     */
    private void initPage() {
        specialRegionViewPager.setCurrentItem(0);
        specialRegionAdapter.setZhuanquTitle(null);
        specialRegionAdapter.setGuessSkuResponse(null);
        specialRegionAdapter.notifyDataSetChanged();
        mNormalLinear.setVisibility(View.VISIBLE);
        production_linear.setVisibility(View.VISIBLE);
        zhuanquTitleRv.setVisibility(View.VISIBLE);
        findViewById(R.id.v_1).setVisibility(View.VISIBLE);
        findViewById(R.id.zhuan_view).setVisibility(View.VISIBLE);
        rvKa.setVisibility(View.GONE);
        getPresenter().getViceBanner();
        getPresenter().getImageList();
        getPresenter().getCommonCategoryList();
        getPresenter().getHeadList();
        // The guess-you-like request is the first step of a chain: its callback requests the
        // special-region list, whose callback builds the tabs.
        getPresenter().getGuessSkuList("0", String.valueOf(14));//猜你喜欢
        getPresenter().getCouponToExpire(); /*****是否获取红包图列表******/
        zhuang_share_linear.setVisibility(View.GONE);
        getPresenter().geuCusExclusive();
        getPresenter().seckillList();
    }

    /**
     * Shows the flash-sale strip when the response has at least one SKU and runs a countdown from
     * the server's own times, so the device clock does not matter: end 1,000,000 and now 940,000
     * leave 60,000 ms, shown as "00:01:00". An empty or ended sale shows "00:00:00" or hides the
     * strip and stops the timer.
     */
    @Override
    public void seckillList(SecKillBean seckillBean) {
        List<SkuListBean> tempSkuList = new ArrayList<>();
        if (seckillBean != null && seckillBean.getPageData() != null && seckillBean.getPageData().getSkuList() != null && seckillBean.getPageData().getSkuList().size() > 0) {
            miaoLinear.setVisibility(View.VISIBLE);
            tempSkuList.addAll(seckillBean.getPageData().getSkuList());

            timeCount = seckillBean.getEndDate() - seckillBean.getNowDate();
            if (timeCount > 0) {
                // timeUtils only builds the timer, so it is started here; calcTime then draws the
                // first value without waiting a second for the first tick.
                timeUtils(timeCount);
                if (countTimer != null) {
                    countTimer.start();
                }
                calcTime(timeCount);
            } else {
                if (countTimer != null) {
                    countTimer.cancel();
                }
                summaryCountDownTextView.setText("00:00:00");
            }
        } else {
            miaoLinear.setVisibility(View.GONE);
            if (countTimer != null) {
                countTimer.cancel();
            }
        }
        seckillBeans.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        miaoRecyc.setLayoutManager(layoutManager);
        if (seckillAdapter == null) {
            // Item width is fixed when the adapter is first built: screen width minus 50dp minus
            // two 12dp margins, split four ways plus one pixel, for example 1080 - 150 - 72 = 858,
            // then 858 / 4 + 1 = 215 at density 3.
            int screenWidth = (int) (ScreenUtils.getScreenWidth(mActivity) - DensityUtil.dp2px(mActivity, 50) - getResources().getDimension(R.dimen.base_dp_12) * 2);
            int width = screenWidth / 4 + 1;
            seckillAdapter = new CommonAdapter<SkuListBean>(mActivity, R.layout.item_home_seckill_sku, seckillBeans) {
                @Override
                protected void convert(ViewHolder viewHolders, SkuListBean sku, int position) {
                    ImageView ivSeckillPic = viewHolders.getView(R.id.iv_seckill_pic);
                    TextView tvSeckillPrice = viewHolders.getView(R.id.tv_seckill_price);

                    ivSeckillPic.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                    ImageLoaderProxy.getInstance().displayImage(mActivity, StringUtil.empty(sku.getPicHeader()), ivSeckillPic);
                    SortAdapter.setTextPrice(tvSeckillPrice, "¥" + sku.getSkuSalePrice());
                    viewHolders.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping any item behaves like tapping the header and opens the
                            // flash-sale screen.
                            miaoLinear.performClick();
                        }
                    });
                }
            };
            miaoRecyc.setAdapter(seckillAdapter);
        }
        // New items are copied into the same list the adapter holds, after the clear above, so
        // notifyDataSetChanged sees the new content.
        seckillBeans.addAll(tempSkuList);
        seckillAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks do not keep updating views after destruction.
        if (countTimer != null) {
            countTimer.cancel();
        }
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(mActivity);
    }

    /**
     * Full-width mode removes the side margins and scales the banner with the 750 by 564 pair;
     * otherwise the 351 by 140 pair is used.
     */
    private void stretchBanner(boolean isOn) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mainBannerShowView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (isOn) {
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            lp.setMargins(0, 0, 0, 0);
            mainBannerShowView.setLayoutParams(lp);
            transformer.scale(mainBannerShowView, 1, 750, 564);
        } else {
            mainBannerShowView.setLayoutParams(lp);
            transformer.scale(mainBannerShowView, 1, 351, 140);
        }
    }

    /**
     * Welcome messages from the last banner response, kept for unreadMessage; null when no user is
     * logged in.
     */
    private List<MessagesBean> messages;

    /**
     * Fills the main banner, queues the day's first guidance images and unseen welcome messages in
     * the ads manager, updates the unread badge, and shows the ads once per load. A null response
     * only hides the banner container.
     */
    @Override
    public void getBannerList(BannerListBean bannerListBean) {
        if (bannerListBean == null) {
            primaryBannerView.setVisibility(View.GONE);
            return;
        }
        if (bannerListBean.getBanner().isEmpty()) {
            primaryBannerView.setVisibility(View.GONE);
        } else {
            primaryBannerView.setVisibility(View.VISIBLE);
        }
        // A master banner suppresses the secondary banner for the rest of this load.
        isMasterBanner = bannerListBean.isMasterBanner();
        if (isMasterBanner) {
            isLoadVicentBanner = false;
            mTwoBbanner.setVisibility(View.GONE);
        }
        banners.clear();
        bannerUrlList.clear();
        for (BannerBean bean : bannerListBean.getBanner()) {
            Advertise advertise = new Advertise();
            advertise.setId(bean.getBannerId());
            advertise.pic_url = bean.getBannerPic();
            advertise.url = bean.getBannerValue();
            advertise.setType(bean.getBannerType());
            advertise.setRedirectUrl(bean.getRedirectUrl());
            advertise.setSkuId(bean.getSkuId());
            advertise.setSpreadId(bean.getSpreadId());
            advertise.setColor(bean.getColor());
            advertise.setBackgroundColor(bean.getBackgroundColor());
            advertise.setTypeId(bean.getTypeId());
            advertise.setDrawAdvertId(bean.getDrawAdvertId());
            banners.add(advertise);
            bannerUrlList.add(bean.getBannerPic());
        }
        // With no pictures autoplay is stopped; otherwise the images load through Glide and rotate
        // every 5000 ms with this fragment as the click listener.
        if (bannerUrlList.isEmpty()) {
            mainBannerShowView.stopAutoPlay();
        } else {
            mainBannerShowView.setImages(bannerUrlList);
            mainBannerShowView.setImageLoader(new BannerGlideImageLoader()).
                    setOnBannerListener(this).setDelayTime(5000).start();
        }

        List<GuidancesBean> guidances = bannerListBean.getGuidances();
        String homeImgDialogTime = TimeUtil.getYMD(System.currentTimeMillis());
        /***获取图片指导的列表，需要排除第一天之后的图片指导****/
        if (homeImgDialogTime.equals(UserUtils.getHomeImgDialogTime())) {
            guidances = null;
        }
        UserUtils.saveHomeImgDialogTime(homeImgDialogTime);

        if (guidances != null) {
            for (GuidancesBean bean : guidances) {
                AdsBean adsBean = new AdsBean();
                adsBean.setGrade(1);
                adsBean.setResType(bean.getMediaFileUrl());
                adsBean.setImgUrl(bean.getMediaFileUrl());
                adsBean.setType(bean.getType());
                adsBean.setId(bean.getBrandProductId());
                adsBean.setTypeId(bean.getTypeId());
                adsBean.setLive(bean.isLive());
                adsBean.setGuidanceId(bean.getGuidanceId());
                mActivity.getAdsManager().addBean(adsBean);
            }
        }
        if (UserUtils.getUserInfo() == null) {
            messages = null;
        } else {
            messages = bannerListBean.getMessages();
        }
        int num = 0;
        if (messages != null) {
            // A message counts as unseen when the message database has no record of its id; each
            // unseen one becomes a grade 2 ad whose resource type is the MD5 of its text.
            for (MessagesBean messagesBean : messages) {
                if (MessageManager.getInstance().getDbMessageList(messagesBean.getId()) == null) {
                    num++;
                    AdsBean adsBean = new AdsBean();
                    adsBean.setGrade(2);
                    adsBean.setId(String.valueOf(messagesBean.getId()));
                    adsBean.setTitle(messagesBean.getWelcomeTitle());
                    adsBean.setContext(messagesBean.getWelcomeMessage());
                    adsBean.setResType(MD5Utils.getMD5(messagesBean.getWelcomeMessage()));
                    adsBean.setType(String.valueOf(-1000));
                    mActivity.getAdsManager().addBean(adsBean);
                }
            }
        }
        MessagesBean.MessageReadState messageReadState = new MessagesBean.MessageReadState(num);
        // Passing the count here updates the badge at once without going through EventBus.
        onMessageReadEvent(messageReadState);

        if (isShow) {
            mActivity.getAdsManager().show();
            isShow = false;
        }

    }

    /**
     * Builds two sample guidance entries whose ids, type and type id come from the loop index 0
     * and 1, marked as live and pointing at two fixed image addresses.
     */
    private List<GuidancesBean> getTestGuidances() {
        String[] urls = new String[]{
                "https://dss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1137617670,1384303074&fm=26&gp=0.jpg",
                "https://dss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2522678243,998744329&fm=26&gp=0.jpg"};
        List<GuidancesBean> list = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            GuidancesBean e = new GuidancesBean();
            e.setBrandProductId("BrandProductId" + i);
            e.setGuidanceId(i);
            e.setLive(true);
            e.setType(i + "");
            e.setTypeId(i);
            e.setMediaFileUrl(urls[i]);
            list.add(e);
        }
        return list;
    }

    /**
     * Counts the stored messages that have no record in the message database; 0 when there are
     * none.
     */
    private int unreadMessage() {
        int num = 0;
        if (messages != null)
            for (MessagesBean messagesBean : messages) {
                int messageId = messagesBean.getId();
                if (MessageManager.getInstance().getDbMessageList(messageId) == null)
                    num++;
            }
        return num;
    }

    /**
     * A count of 0 or less in the event is replaced by a recount from messages; the badge shows
     * only when the count is positive and a user is logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReadEvent(MessagesBean.MessageReadState event) {
        View viewById = findViewById(R.id.tv_message_unread);
        if (event.unreadMessageNum <= 0) {
            event.unreadMessageNum = unreadMessage();
        }
        if (event.unreadMessageNum > 0 && UserUtils.getUserInfo() != null) {
            viewById.setVisibility(View.VISIBLE);
        } else {
            viewById.setVisibility(View.GONE);
        }
    }

    /**
     * The secondary banner shows only when the response carries a banner and no master banner
     * disabled it in this load.
     */
    @Override
    public void getViceBanner(ViceBannerResponse response) {
        if (response != null && response.getBanner() != null && isLoadVicentBanner) {
            viceBanner = response.getBanner();

            mTwoBbanner.setVisibility(View.VISIBLE);
            ImageLoaderProxy.getInstance().displayImage(mActivity, viceBanner.getImgUrl(), mTwoBbanner);
        } else {
            mTwoBbanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCommonCategoryList(List<CommonCategoryListResponse> responses) {
        if (responses != null && responses.size() > 0) {
            rvSort.setVisibility(View.VISIBLE);
            sortAdapter.updateData(responses);
            // Coupons are requested only when the category grid has items, since the coupon count
            // is shown through the grid adapter.
            getPresenter().getCoupons();
        } else {
            rvSort.setVisibility(View.GONE);
        }
    }

    @Override
    public void getHeadList(List<HeadTitleResponse> headLists) {
        listStr.clear();
        if (headLists != null && headLists.size() > 0) {
            head_relative.setVisibility(View.VISIBLE);
            mItemName.setVisibility(View.VISIBLE);
            for (HeadTitleResponse headList : headLists) {
                listStr.add(headList.getHeadTitle());
            }
            mItemName.startWithList(listStr);
        } else {
            head_relative.setVisibility(View.GONE);
            mItemName.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty list fills the shortcut-card images and shows the section; an empty or null list
     * hides it.
     */
    @Override
    public void getImageList(List<ImageListResponse> imageSortList) {
        if (imageSortList != null && imageSortList.size() > 0) {
            imageList = imageSortList;
            setIndexDate(imageSortList);
            indexCardVisibility(View.VISIBLE);
            production_linear.setVisibility(View.VISIBLE);
        } else {
            production_linear.setVisibility(View.GONE);
            indexCardVisibility(View.GONE);
        }
    }

    /**
     * Status 1 means not started and 2 means running: a running sale counts down to its end, any
     * other to its start, both against server time, for example sysdate 1000 and begin time 61,000
     * give 60,000 ms. A missing limited-time block hides the whole flash-sale area.
     */
    @Override
    public void onFlashSaleGot(FlashSaleSummaryResponse flashSaleResponse) {
        if (flashSaleResponse.getLimitedTime() == null) {
            miao_view.setVisibility(View.GONE);
            miaoRecyc.setVisibility(View.GONE);
            miaoLinear.setVisibility(View.GONE);
            return;
        }
        int spikeActiveStatus = flashSaleResponse.getLimitedTime().getSpikeActiveStatus();
        miao_view.setVisibility(View.VISIBLE);
        //开始、结束时间戳
        long endTime = flashSaleResponse.getLimitedTime().getEndTime();
        long startTime = flashSaleResponse.getLimitedTime().getBeginTime();
        //活动开始时显示结束时间
        isMiaoStart = spikeActiveStatus == 2;
        if (isMiaoStart) {
            timeCount = endTime - flashSaleResponse.getSysdate();
            // 活动未开始时显示开始时间
        } else {
            timeCount = startTime - flashSaleResponse.getSysdate();
        }
        if (timeCount > 0) {
            timeUtils(timeCount);
        }
        if (countTimer != null) {
            countTimer.start();
        }

        // A count of 0 or less prints "00:00:00" and asks the presenter for the seckill list
        // again.
        calcTime(timeCount);
        //未开始
        if (spikeActiveStatus == 1) {
            miaoRecyc.setVisibility(View.GONE);
            flashSaleResponse.getLimitedTime().getSecKillItems();
            //表示已开始
        } else if (spikeActiveStatus == 2) {
            miaoRecyc.setVisibility(View.VISIBLE);
            flashSaleResponse.getLimitedTime().getSecKillItems();
            //默认不展示
        } else {
            miaoRecyc.setVisibility(View.GONE);
        }
    }

    //红包图片id做为识别
    @Override
    public void getCouponToExpire(String message) {
        try {
            AdsBean adsBean = new AdsBean();
            adsBean.setGrade(-10000);
            adsBean.setType("10000");
            adsBean.setResType("10000");
            adsBean.setGetCouponToExpire(Integer.parseInt(message));
            AdsManager adsManager = mActivity.getAdsManager();
            adsManager.addBean(adsBean);
            adsManager.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取是否有专卖
    @Override
    public void geuCusExclusive(String t) {
        if (!TextUtils.isEmpty(t)) {
            int num = Integer.parseInt(t);
            if (num > 0) {
                zhuang_share_linear.setVisibility(View.VISIBLE);
            } else {
                zhuang_share_linear.setVisibility(View.GONE);
            }
        } else {
            zhuang_share_linear.setVisibility(View.GONE);
        }

    }

    @Override
    public void getSalesmanInfo(HotLine salesmanInfo) {
        this.salesmanInfo = salesmanInfo;
    }

    @Override
    public void getHotLine(HotLine hotLine) {
        MyLog.e("Hotline: " + new Gson().toJson(hotLine));
        this.hotLine = hotLine;
    }

    /**
     * Splits milliseconds into zero-padded hours, minutes and seconds: 3,725,000 ms is 3725 s,
     * giving "01:02:05". Hours are not wrapped at 24, so 90,000 s shows "25:00:00". Zero or less
     * also requests a new seckill list, which is how an ended countdown reloads the strip.
     */
    private void calcTime(long time) {
        if (time <= 0) {
            summaryCountDownTextView.setText("00:00:00");
            getPresenter().seckillList();
            return;
        }
        long mss = time / (1000);
        int s = (int) (mss % 60);
        int m = (int) (mss / 60 % 60);
        int h = (int) (mss / 3600);
        String hh = addZero(h);
        String mm = addZero(m);
        String ss = addZero(s);
        summaryCountDownTextView.setText(String.format("%s:%s:%s", hh, mm, ss));
    }

    /**
     * Pads single digits with a leading zero; longer numbers such as 123 keep all their digits.
     */
    private String addZero(int t) {
        String s = String.valueOf(t);
        if (s.length() <= 1) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * Cancels any running timer and builds a new one for the given time with one-second ticks, but
     * does not start it; the callers do. Each tick lowers the shared timeCount by 1000 instead of
     * using millisUntilFinished, and the finish callback forces the zero display.
     */
    private void timeUtils(long time) {
        if (countTimer != null) {
            countTimer.cancel();
        }
        countTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeCount -= 1000;
                calcTime(timeCount);
            }

            @Override
            public void onFinish() {
                calcTime(0);
            }
        };
    }

    @Override
    public void getGuessSkuList(List<SkuListBean> responses) {
        // A fresh copy of the response is taken before the special-region list is requested, so
        // getZhuanquList sees this result.
        guessSkuResponse = new ArrayList<>();
        guessSkuResponse.addAll(responses);
        getPresenter().getZhuanquList();
    }

    /**
     * The tab section shows when there are promotions or guessed SKUs. The guess-you-like tab,
     * when present, is item 0 and marked with the extra flag; each promotion tab shows its
     * subtitle, or its title name when the subtitle is blank.
     */
    @Override
    public void getZhuanquList(List<PromotionListBean> promoBeans) {
        if ((promoBeans != null && promoBeans.size() > 0) || (guessSkuResponse != null && !guessSkuResponse.isEmpty())) {
            zhuan_view.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_1).setVisibility(View.VISIBLE);
            zhuanquTitle.clear();
            if (guessSkuResponse != null && guessSkuResponse.size() > 0) {
                zhuanquTitle.add(new ZhuanquItem("猜你喜欢", "为您推荐", true));
            }
            if (promoBeans != null) {
                for (PromotionListBean promoBean : promoBeans) {
                    String title = StringUtils.isBlank(promoBean.getSubTitle()) ? promoBean.getTitleName() : promoBean.getSubTitle();
                    ZhuanquItem item = new ZhuanquItem(promoBean.getTitleName(), title);
                    item.setId(promoBean.getId());
                    item.setContentUrl(promoBean.getContentUrl());
                    zhuanquTitle.add(item);
                }
            }
        } else {
            zhuan_view.setVisibility(View.GONE);
            findViewById(R.id.rl_1).setVisibility(View.GONE);
            zhuanquTitle.clear();
        }
        zhuanquAdapter.notifyDataSetChanged();
        zhuanquTitleRv.post(() -> {
            LinearLayoutManager childLayoutManager = (LinearLayoutManager) zhuanquTitleRv.getLayoutManager();
            int childCount = zhuanquAdapter.getItemCount();
            int end = childLayoutManager.findLastCompletelyVisibleItemPosition();
        });
        // The same title list goes to the pager adapter, so tab positions and pages stay aligned.
        specialRegionAdapter.setZhuanquTitle(zhuanquTitle);
        specialRegionAdapter.setGuessSkuResponse(guessSkuResponse);
        specialRegionAdapter.notifyDataSetChanged();
        // Resizing is posted so it runs after the pager has laid out its new pages; page 0 matches
        // the selection reset in initData.
        specialRegionViewPager.post(() -> {
            specialRegionViewPager.resetHeight(0);
        });

    }

    @Override
    public void getGuessSkuListFail() {

    }

    /**
     * Uses the quantity returned by the server, or 0 for a null response, refreshes the counts
     * shown in the key-store list, and stores the quantity for the cart badge.
     */
    @Override
    public void addCartSuccess(ShoppingStatusNum statusNum) {
        int quantity = 0;
        if (statusNum != null) {
            quantity = statusNum.getQuantity();
            List<OrderItemBean> orderItems = statusNum.getOrderItems();
            refreshData(orderItems);
        }

        ToastUtil.showShortToast("添加购物车成功");
        saveCartNum(quantity);
    }

    private void refreshData(List<OrderItemBean> orderItems) {
        kaAdapter.setDetailNum(orderItems);
    }

    /**
     * Replaces kaList with the filtered server content; the final initStatusAdapter call then
     * installs a new adapter built over that filtered list.
     */
    @Override
    public void getKaSkuList(SkuResponse skuResponse) {
        if (skuResponse != null) {
            kaList = skuResponse.getContent();
            MyLog.e(String.format("共拿到%d数据", kaList.size()));
            kaList = SkuListRemoveDisEnable.removeDisEnable3(kaList);

            MyLog.e("过滤后：");
            for (SkuListBean skuListBean : kaList) {
                MyLog.e("name：  " + skuListBean.getProductName());
            }

            kaAdapter.addList(kaList);
            kaAdapter.notifyDataSetChanged();
            initStatusAdapter();
        }
    }

    /**
     * The stored value is what the HomeCardNumRefresh handler in initRxBus reads, so the save must
     * come before the post.
     */
    private void saveCartNum(int body) {
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", body);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }

    /**
     * Inflates one promotion section: its image opens the region screen with id, picture URL and
     * title, and records a tracking point whose banner id is the id parsed as an integer; below it
     * a horizontal list shows the promotion's SKUs.
     */
    private View initZhuanQu(List<PromotionListSkuBean> list, String id, String ima, String url, String title) {
        LinearLayout linearLayout = (LinearLayout) View.inflate(mActivity, R.layout.app_detail_include_item_zhuanqu, null);

        ImageView imageView = (ImageView) linearLayout.findViewById(R.id.ima);
        ImageLoaderProxy.getInstance().displayImage(mActivity, ima, imageView);
        imageView.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, ZhuanActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("ima", url);
            intent.putExtra("title", title);
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.vice.getKey());
            startActivity(intent);
            BuriedPointBean buriedPointBean = new BuriedPointBean();
            buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.vice.getKey());
            buriedPointBean.setBannerid(Integer.parseInt(id));
            BuriedPointUtils.instance().exec(buriedPointBean);
        });
        RecyclerView recyclerView = linearLayout.findViewById(R.id.recycler_view);
        HomeFragment.ZhuanRecyclerAdapter zhuanRecyclerAdapter = new HomeFragment.ZhuanRecyclerAdapter(mActivity, list, list, id, url, title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(zhuanRecyclerAdapter);

        return linearLayout;
    }

    /**
     * Type 6 fills the exclusive-store image and types 1, 3 and 5 fill cards 1, 2 and 3; other
     * types and null items are skipped, and any exception stops the loop and is printed.
     */
    private void setIndexDate(List<ImageListResponse> imageSortList) {
        try {
            for (int i = 0; i < imageSortList.size(); i++) {
                ImageListResponse item = imageSortList.get(i);
                if (item != null) {
                    if (item.getType() == 6) {//专卖
                        ImageLoaderProxy.getInstance().displayImage(mActivity, item.getPicUrl(), zhuang_share_ima);
                    } else {
                        if (item.getType() == 1) {
                            ImageLoaderProxy.getInstance().displayImage(mActivity, item.getPicUrl(), indexIma.get(0));
                        } else if (item.getType() == 3) {
                            ImageLoaderProxy.getInstance().displayImage(mActivity, item.getPicUrl(), indexIma.get(1));
                        } else if (item.getType() == 5) {
                            ImageLoaderProxy.getInstance().displayImage(mActivity, item.getPicUrl(), indexIma.get(2));
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists one promotion's SKUs in a horizontal row; the constructor takes the same list twice,
     * and binding reads only mDatas.
     */
    private class ZhuanRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<PromotionListSkuBean> mDatas;
        private String id, image_url, zhuanquTitle;
        private List<PromotionListSkuBean> promotionListSkuBeans;

        private ZhuanRecyclerAdapter(Context context, List<PromotionListSkuBean> mDatas, List<PromotionListSkuBean> promotionListSkuBeans, String id, String image_url, String zhuanquTitle) {
            this.context = context;
            this.mDatas = mDatas;
            this.id = id;
            this.image_url = image_url;
            this.zhuanquTitle = zhuanquTitle;
            this.promotionListSkuBeans = promotionListSkuBeans;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_zhuan_square, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            ImageView imageView = (ImageView) view.findViewById(R.id.ima);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView price = (TextView) view.findViewById(R.id.price);

            LinearLayout lineaar = (LinearLayout) view.findViewById(R.id.lineaar);
            TextView itemName = (TextView) view.findViewById(R.id.tv_name);
            itemName.setVisibility(View.VISIBLE);

            // SKU type 5 shows its own name; other types show the product name, with blank names
            // shown as empty text.
            if (mDatas.get(position).getSkuType() == 5) {
                String name = mDatas.get(position).getName();
                itemName.setText(StringUtils.isBlank(name) ? "" : name);
            } else {
                String productName = mDatas.get(position).getProductName();
                itemName.setText(StringUtils.isBlank(productName) ? "" : productName);
            }

            ImageLoaderProxy.getInstance().displayImage(mActivity, mDatas.get(position).getPicUrl(), imageView);

            // The shown price is the lowest terminal price, or 0.0 when there are none, rounded
            // half-up to two decimals: prices 12.5 and 9.999 give 9.999, shown as "10.0" because
            // doubleValue drops trailing zeros.
            PromotionListSkuBean sku = mDatas.get(position);
            Double finalPrice = 0.0;
            if (sku.getTerminalPriceList() != null && sku.getTerminalPriceList().size() > 0) {
                finalPrice = sku.getTerminalPriceList().get(0).getPrice();
                for (int i = 0; i < sku.getTerminalPriceList().size(); i++) {
                    if (finalPrice > sku.getTerminalPriceList().get(i).getPrice()) {
                        finalPrice = sku.getTerminalPriceList().get(i).getPrice();
                    }
                }
            }
            String info = new BigDecimal(finalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
            price.setText("￥" + SortAdapter.setTextPrice1(info));
            title.setText(mDatas.get(position).getIntro());

            if (position == mDatas.size()) {
                lineaar.setVisibility(View.VISIBLE);
            } else {
                lineaar.setVisibility(View.GONE);
            }

            // Taps on type 5 items are ignored; others open product detail for the item's SKU id,
            // using the position captured at bind time.
            imageView.setOnClickListener(v -> {
                if (mDatas.get(position).getSkuType() == 5) {
                    return;
                }

                Intent detail = new Intent(context, ProductionDetailActivity.class);
                detail.putExtra("skuID", mDatas.get(position).getSkuId() + "");
                context.startActivity(detail);
            });

            view.setOnClickListener(v -> {
                if (mDatas.get(position).getSkuType() == 5) {
                    return;
                }
                Intent detail = new Intent(context, ProductionDetailActivity.class);
                detail.putExtra("skuID", mDatas.get(position).getSkuId() + "");
                context.startActivity(detail);
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    /**
     * Counts coupons whose status value is 1, skipping items without a status; a null or empty
     * response gives 0, which the category grid adapter displays.
     */
    @Override
    public void getAvailableCoupon(List<CouponListBean> response) {
        List<CouponListBean> availableCoupons = new ArrayList<>();
        if (response != null && response.size() > 0) {
            for (CouponListBean itemBean : response) {
                StatusOrderBean status = itemBean.getStatus();
                if (status == null) {
                    continue;
                }
                if (1 == status.getValue()) {
                    availableCoupons.add(itemBean);
                }
            }

        }
        int couponNum = availableCoupons.size();
        sortAdapter.setCouponNum(couponNum);
    }

    /**
     * Only cards 1 and 3 follow the argument; card 2 is hidden whatever value is passed.
     */
    private void indexCardVisibility(int visibility) {
        index1Card.setVisibility(visibility);
        index2Card.setVisibility(View.GONE);
        index3Card.setVisibility(visibility);
    }

    @Override
    public void onDestroyView() {
        // Undoes the EventBus registration from onViewCreated.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageChange(int index) {

    }

    /**
     * Handles the secondary banner by its type: 1 to 13 each open a preview, web page or target
     * screen and record a matching tracking point. Nothing happens when the type is null, and
     * types without a case still send a null tracking bean.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.two_banner) {
            Integer gototype = viceBanner.getType();
            if (gototype != null) {
                BuriedPointBean buriedPointBean = null;
                switch (gototype) {
                    case 1:
                        List<String> defBanners = new ArrayList<>();
                        defBanners.add(viceBanner.getUrl());
                        new ImageViewPageDialog(mActivity, defBanners, 0).show();
                        buriedPointBean = new BuriedPointBean();
                        buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.head.getKey());
                        buriedPointBean.setEtc(viceBanner.getUrl());
                        break;
                    case 2:
                        Intent intent = new Intent(mActivity, WebActivity.class);
                        intent.putExtra("param_wap_url", viceBanner.getUrl());
                        intent.putExtra("param_wap_is_share", "1");
                        // The web page gets a session string built from the user's restaurant id,
                        // which is empty without a user or when reading it throws, for example
                        // "sessionid=...&restaurantid=&platform=android".
                        User user = UserUtils.getUserInfo();
                        String restaurantid = "";
                        if (user != null) {
                            try {
                                restaurantid = user.getUserRestaurantId();
                            } catch (Exception e) {
                                restaurantid = "";
                            }
                        }
                        String sessionId = StringUtil.sessionid(restaurantid);
                        String userInfo = String.format("sessionid=%s&restaurantid=%s&platform=android", sessionId, restaurantid);
                        intent.putExtra("sessionID", userInfo);
                        mActivity.startActivity(intent);
                        buriedPointBean = new BuriedPointBean();
                        buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.head.getKey());
                        buriedPointBean.setEtc(viceBanner.getUrl());
                        break;
                    case 3:
                        Intent intent1 = new Intent();
                        intent1.setClass(mActivity, ProductionDetailActivity.class);
                        intent1.putExtra("skuID", viceBanner.getTypeId() + "");
                        mActivity.startActivity(intent1);
                        buriedPointBean = new BuriedPointBean();
                        buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.head.getKey());
                        buriedPointBean.setEtc("商品详情");
                        buriedPointBean.setSkuid(viceBanner.getTypeId());
                        buriedPointBean.setBannerid(viceBanner.getTypeId());
                        break;
                    case 4:
                        Intent intent2 = new Intent(mActivity, ZhuanActivity.class);
                        intent2.putExtra("id", viceBanner.getTypeId() + "");
                        intent2.putExtra("type", BuriedPointBean.BANNER_TYPE.head.getKey());
                        mActivity.startActivity(intent2);
                        buriedPointBean = new BuriedPointBean();
                        buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.head.getKey());
                        buriedPointBean.setEtc("禾田专区");
                        buriedPointBean.setBannerid(viceBanner.getTypeId());
                        break;
                    case 5:
                        Intent intent3 = new Intent(mActivity, NewShoppingActivity.class);
                        intent3.putExtra("type", BuriedPointBean.BANNER_TYPE.head.getKey());
                        startActivity(intent3);
                        buriedPointBean = new BuriedPointBean();
                        buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.head.getKey());
                        buriedPointBean.setBannerid(5);
                        buriedPointBean.setEtc("禾田新品");
                        break;
                    case 6:
                        Intent intent4 = new Intent(mActivity, SpecialOfferActivity.class);
                        intent4.putExtra("type", BuriedPointBean.BANNER_TYPE.head.getKey());
                        startActivity(intent4);
                        buriedPointBean = new BuriedPointBean();
                        buriedPointBean.setBannerid(6);
                        buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.head.getKey());
                        buriedPointBean.setEtc("禾田特惠");
                        break;
                    case 7:
                        Intent intent5 = new Intent(mActivity, SellWellActivity.class);
                        intent5.putExtra("type", BuriedPointBean.BANNER_TYPE.head.getKey());
                        startActivity(intent5);
                        buriedPointBean = new BuriedPointBean();
                        buriedPointBean.setBannerid(7);

                        buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.head.getKey());
                        buriedPointBean.setEtc("禾田热销");
                        break;
                    case 8:
                        Intent intent6 = new Intent(mActivity, SelectShoppingActivity.class);
                        intent6.putExtra("type", BuriedPointBean.BANNER_TYPE.head.getKey());
                        startActivity(intent6);
                        buriedPointBean = new BuriedPointBean();
                        buriedPointBean.setBannerid(8);
                        buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.head.getKey());
                        buriedPointBean.setEtc("禾田严选");
                        break;
                    case 9:
                        Intent intent7 = new Intent(mActivity, SelfOperatedActivity.class);
                        intent7.putExtra("type", BuriedPointBean.BANNER_TYPE.head.getKey());
                        startActivity(intent7);
                        buriedPointBean = new BuriedPointBean();
                        buriedPointBean.setBannerid(9);
                        buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.head.getKey());
                        buriedPointBean.setEtc("禾田自营");
                        break;
                    case 10:
                        Intent intent8 = new Intent(mActivity, PackActivity.class);
                        intent8.putExtra("type", BuriedPointBean.BANNER_TYPE.head.getKey());
                        startActivity(intent8);
                        buriedPointBean = new BuriedPointBean();
                        buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.head.getKey());
                        buriedPointBean.setBannerid(10);
                        buriedPointBean.setEtc("超值套餐");
                        break;
                    case 11:
                        Intent intent9 = new Intent(mActivity, MiaoActivity.class);
                        intent9.putExtra("id", miaoId);
                        intent9.putExtra("type", BuriedPointBean.BANNER_TYPE.head);
                        startActivity(intent9);
                        if (!miaoId.isEmpty()) {
                            buriedPointBean = new BuriedPointBean();
                            buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.head.getKey());
                            buriedPointBean.setBannerid(11);
                            buriedPointBean.setEtc("限时购[{}] " + Integer.parseInt(miaoId));
                        }
                        break;
                    case 12:
                        Intent intent11 = new Intent(mActivity, BannerActivity.class);
                        intent11.putExtra("id", viceBanner.getId() + "");
                        intent11.putExtra("type", BuriedPointBean.BANNER_TYPE.head.getKey());
                        startActivity(intent11);
                        buriedPointBean = new BuriedPointBean();
                        buriedPointBean.setBannertype(BuriedPointBean.BANNER_TYPE.head.getKey());
                        buriedPointBean.setBannerid(viceBanner.getId());
                        break;
                    // The live case hands screen code 12, the type id as a long and the is_live
                    // flag to JumpUtils and records no tracking point.
                    case 13:// 跳转直播
                        Map<String, Object> params = new HashMap<>();
                        params.put("is_live", viceBanner.isLive());
                        JumpUtils.jump(getActivity(),12,Long.parseLong(String.valueOf(viceBanner.getTypeId())),params);
                        break;
                }
                BuriedPointUtils.instance().exec(buriedPointBean);
            }
        }
    }

    @Override
    public void getError(String message) {

    }
}
