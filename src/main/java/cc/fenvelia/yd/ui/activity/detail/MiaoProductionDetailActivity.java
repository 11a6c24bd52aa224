/*
 * Shows the detail page of a flash-sale item and lets a logged-in user add it to the cart.
 * initView inflates the sale layout, reads skuID and isStart from the launching intent, and runs a
 * countdown on the add-to-cart button while the sale has not begun. When a skuID arrived, initData
 * sends three presenter requests, and the view callbacks fill the banner, price, stock, video,
 * attribute and picture sections, the related-items grid and the cart counters. Adding goes
 * through a number dialog and then placeOrder, which checks stock and the per-account limit before
 * sending one AddShoppingCardBean. Cart quantities from responses are stored as detailBean's cart
 * number, and placeOrder subtracts that number from the limit.
 */
package cc.fenvelia.yd.ui.activity.detail;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.model.cart.request.AddShoppingCardBean;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.card.api.bean.ShoppingListResponse;
import cc.fenvelia.yd.ui.activity.card.api.bean.SkuBean;
import cc.fenvelia.yd.ui.activity.detail.api.bean.AttributionMap;
import cc.fenvelia.yd.ui.activity.detail.api.bean.MiaoProductionDetailResponse;
import cc.fenvelia.yd.ui.activity.detail.api.bean.MiaoSkuBean;
import cc.fenvelia.yd.ui.activity.detail.api.bean.ProductionDetailResponse;
import cc.fenvelia.yd.ui.activity.detail.api.bean.SkuCorrelationBean;
import cc.fenvelia.yd.ui.activity.detail.mvp.ProductionDetailPresenter;
import cc.fenvelia.yd.ui.activity.detail.mvp.ProductionDetailView;
import cc.fenvelia.yd.ui.activity.shopping.miao.MiaoActivity;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.fragment.home.api.bean.Advertise;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.UserUtils;
import cc.fenvelia.yd.weight.IndicatorLineUtil;
import cc.fenvelia.yd.weight.NumImageView;
import cc.fenvelia.yd.weight.customJzvd.MyJzvdStd;
import cc.fenvelia.yd.weight.dlg.NumInputDialog;
import cc.fenvelia.yd.weight.scroll.MyNestedScrollView;

import cn.jzvd.Jzvd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.date.CountDownTimer;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.autoscrollviewpager.AutoScrollViewPager;
import net.ralroren.base.wight.autoscrollviewpager.CirclePageIndicator;
import net.ralroren.base.wight.dialog.BlockConfirmDialog;
import net.ralroren.bus.db.User;

/**
 * Reuses the shared detail-activity base, swapping its include area for the flash-sale layout and
 * implementing every ProductionDetailView callback, several of them as no-ops.
 */
public class MiaoProductionDetailActivity extends AbsProductionDetailActivity<ProductionDetailView, ProductionDetailPresenter> implements ProductionDetailView {

    /**
     * Plain and watermarked picture lists that back the banner pager; initBannerData refills them
     * once the detail response arrives.
     */
    private ArrayList<Advertise> banners = new ArrayList<>();
    private ArrayList<Advertise> waterBanners = new ArrayList<>();

    private MyJzvdStd myJzvdStd;

    private AutoScrollViewPager mBannerViewPager;
    private CirclePageIndicator mBannerIndicator;
    private TextView moneyTv, oldMoney, unitTv, personNumTv, mProductionNameTv, mIndex1Tv, mIndex2Tv, mIndex3Tv, mIndex4Tv, mIndex5Tv, mIndex6Tv, mIndex7Tv, mIndex8Tv, mIndex9Tv, syNum;
    private LinearLayout detailIma;

    private TextView tvServiceDelivery;
    private TextView tvServiceAfterSales;

    private ImageView index_detail_ima, before_ima;
    private MyNestedScrollView scrollView;
    private TextView add_card_tv, production_name;
    private LinearLayout card_linear;
    private NumImageView card_num_ima;
    private TextView icon_soldout;

    /**
     * Last detail response; stays null until getProductionDetail runs, so the cart and order paths
     * check it or depend on it being set.
     */
    private MiaoProductionDetailResponse detailBean;

    private List<SkuCorrelationBean> caiRecycListBean = new ArrayList<>();
    private RecyclerView detail_xinqu_recycler;
    private RecyclerViewNotHeadFootAdapter caiAdapter;

    private TabLayout tab3;
    private String[] titles = new String[]{"商品", "详情", "推荐", "服务"};

    /**
     * Sku taken from detailBean; jiSuanNum and the init helpers read this field, so it must be
     * assigned before they run.
     */
    private MiaoSkuBean sku;

    /**
     * Set only when the intent carries a skuID; initData sends no request while it is false.
     */
    private boolean isLoading = false;

    /**
     * Keeps the first picture URL found in initBannerData; once set, later pictures never replace
     * it.
     */
    private String imgUrl = "";
    private String skuID;
    BlockConfirmDialog blockConfirmDialog;
    /**
     * Quantities of this sku already in the cart without and with a spike item, refreshed by each
     * jiSuanNum call.
     */
    private int normalCartNumber = 0;
    private int limitCartNumber = 0;
    /**
     * One-shot flags: once the matching warning has been shown or confirmed, placeOrder skips the
     * dialog and adds directly.
     */
    private boolean buyNumberTooMuchTip = false;
    private boolean buyNumberOutTip = false;
    private boolean sellOutTip = false;
    /**
     * False means the sale has not started; add-to-cart is then blocked until the countdown's
     * onFinish sets it.
     */
    private boolean isStart;
    /**
     * Remaining milliseconds until the sale starts, copied from MiaoActivity and decreased by 1000
     * on each tick.
     */
    private long timeCount;
    CountDownTimer countTimer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks from writing to add_card_tv after the activity is
        // destroyed.
        if(countTimer != null){
            countTimer.cancel();
        }
    }

    @Override
    protected void initView() {
        FrameLayout fl_include = findViewById(R.id.fl_include);
        // Clears whatever the base layout placed in the include frame before inflating the
        // flash-sale content into it, so the findViewById calls below resolve to the new views.
        fl_include.removeAllViews();
        LayoutInflater.from(this).inflate(R.layout.include_miao_product, fl_include, true);
        tvServiceDelivery = findViewById(R.id.tv_service_delivery);
        tvServiceAfterSales = findViewById(R.id.tv_service_after_sales);
        initBannerView();
        mProductionNameTv = findViewById(R.id.production_name_tv);
        intProductionSpecView();
        initDetailView();
        initVideoView();
        detailIma = findViewById(R.id.detail_ima);
        initCaiView();
        initScrollView();
        initTabLayout();
        icon_soldout = findViewById(R.id.icon_soldout);
        icon_soldout.setBackgroundResource(R.mipmap.icon_soldout);
        Intent intent = getIntent();
        // isStart defaults to false, so an intent without the extra takes the countdown path
        // below.
        if(intent.hasExtra("isStart")){
            isStart = intent.getBooleanExtra("isStart", true);
        }
        if(!isStart){
           // A static value shared with MiaoActivity, so the countdown continues from where that
           // screen left off.
           timeCount = MiaoActivity.timeCount;
        }
        if (intent.hasExtra("skuID")) {
            skuID = intent.getStringExtra("skuID");
            MyLog.e(String.format("skuID %s from previous", skuID));
            isLoading = true;
        }
        // finish() only schedules closing; the rest of this method still runs and wires up the
        // views.
        if (TextUtils.isEmpty(skuID)) {
            finish();
        }

        index_detail_ima = findViewById(R.id.index_detail_ima);
        before_ima = findViewById(R.id.before_ima);
        findViewById(R.id.share_ima).setVisibility(View.INVISIBLE);
        production_name = findViewById(R.id.production_name);
        card_linear = findViewById(R.id.card_linear);
        add_card_tv = findViewById(R.id.add_card_tv);
        card_num_ima = findViewById(R.id.card_num_ima);
        add_card_tv.setOnClickListener(this);
        card_linear.setOnClickListener(this);
        before_ima.setOnClickListener(this);
        // The same logged-in check decides whether the price area or the login prompt is visible.
        User userInfo = UserUtils.getUserInfo();
        if (userInfo != null) {
            findViewById(R.id.not_login).setVisibility(View.GONE);
            findViewById(R.id.show).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.not_login).setVisibility(View.VISIBLE);
            findViewById(R.id.show).setVisibility(View.GONE);
        }
        // A started sale gets the active button style; otherwise the grey style is applied and the
        // remaining time is drawn at once, before the first tick.
        if(isStart){
            add_card_tv.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
        }else{
            add_card_tv.setBackgroundResource(R.drawable.shape_auto_end_semicircle_2);
            calcTime(timeCount);
            // A timer is only built for a positive time, so with zero or less the button keeps its
            // grey style, shows no countdown and isStart stays false.
            if(timeCount > 0){
                timeUtils(timeCount);
            }
            if(countTimer != null)
            countTimer.start();
        }
    }
    /**
     * Turns milliseconds into button text, doing nothing for zero or less. For 3725000 ms: 3725 s
     * gives hour 1, minute "02", second "05", shown as 1:02:05. For 90061000 ms: 90061 s gives 25
     * hours, which is at least 24, so the day part is addZero(25 / 24) = "01", h = 25 % 24 = 1,
     * and the time reads 01 days 1:01:01.
     */
    private void calcTime(long intervalTime){
        if(intervalTime <=0 ) {
            return;
        }
        intervalTime = intervalTime / 1000;
        String time;
        String second = addZero((int)(intervalTime % 60));
        String minute = addZero((int) (intervalTime/60 % 60));
        String hour = addZero ((int) (intervalTime/3600));
        if((int) (intervalTime/3600) >= 24){
            hour = addZero((int) (intervalTime/3600/24));
            int h = (int) (intervalTime/3600) % 24;
            time = String.format("距离开始还有%s天%d:%s:%s",hour, h, minute, second);
        }else{
            time = String.format("距离开始还有%d:%s:%s", (int) (intervalTime/3600) % 24, minute, second);
        }
        add_card_tv.setText(time);
    }

    /**
     * Cancels any earlier timer first so that two timers never decrement timeCount together.
     */
    private void timeUtils(long timeCount){
        if(countTimer!=null) {
            countTimer.cancel();
        }
        countTimer = new CountDownTimer(timeCount,1000){
            @Override
            public void onTick(long millis) {
                // Decrements the field rather than using the millis argument, which keeps the
                // value in step with the one read by calcTime.
                MiaoProductionDetailActivity.this.timeCount -= 1000;
                calcTime(MiaoProductionDetailActivity.this.timeCount);
            }
            @Override
            public void onFinish() {
                // calcTime(0) returns at once; the button text and background are then reset and
                // isStart is set, which unlocks the add-to-cart branch in onClick.
                calcTime(0);
                isStart = true;
                add_card_tv.setText("加入购物车");
                add_card_tv.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
            }
        };
    }
    /**
     * Pads a single character with a leading zero: 5 becomes "05", while 12 and -3 are already two
     * characters and come back unchanged.
     */
    private String addZero(int time) {
        String num = String.valueOf(time);
        if (num.length() > 1)
            return num;
        else
            return "0" + num;
    }
    private void initTabLayout() {
        tab3 = findViewById(R.id.tab3);
        tab3 = findViewById(R.id.tab3);
        // Tab text is set from titles by index, and the selection listener below matches on that
        // same text, so renaming an entry in titles also needs the listener's comparisons changed.
        for (int i = 0; i < titles.length; i++) {
            tab3.addTab(tab3.newTab());
            tab3.getTabAt(i).setText(titles[i]);
        }
        // Posted so the indicator styling runs on a later pass of the message loop, after the tabs
        // added above have been attached.
        tab3.post(() -> {
            IndicatorLineUtil.setIndicator(tab3, 5, 5);
        });
        tab3.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first title scrolls to the top; the others scroll to the top offset of the
                // detail image, the service block or the recommendation block.
                if ("商品".equals(tab.getText()))
                    scrollView.scrollTo(0, 0);
                else if ("详情".equals(tab.getText()))
                    scrollView.scrollTo(0, index_detail_ima.getTop());
                else if ("服务".equals(tab.getText()))
                    scrollView.scrollTo(0, findViewById(R.id.server_index).getTop());
                else if ("推荐".equals(tab.getText()))
                    scrollView.scrollTo(0, findViewById(R.id.single_linear).getTop());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void initScrollView() {

        scrollView = findViewById(R.id.scroll_view);
        scrollView.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            // Any offset above zero shows the tab bar, the alternate back icon, the title and a
            // white header; scrolling back to zero restores the transparent header.
            if (y > 0) {
                // Early returns make each branch act only on the change between the two states,
                // not on every scroll event.
                if(tab3.getVisibility() == View.VISIBLE){
                    return;
                }
                tab3.setVisibility(View.VISIBLE);
                before_ima.setImageResource(R.mipmap.icon_before_1);
                production_name.setVisibility(View.VISIBLE);
                findViewById(R.id.search).setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                if(tab3.getVisibility() == View.GONE){
                    return;
                }
                before_ima.setImageResource(R.mipmap.icon_before);
                tab3.setVisibility(View.GONE);
                production_name.setVisibility(View.INVISIBLE);
                findViewById(R.id.search).setBackgroundColor(getResources().getColor(R.color.base_transparent));
            }
        });
    }

    private void initCaiView() {
        detail_xinqu_recycler = findViewById(R.id.detail_xinqu_recycler);
        // Hidden until getSkuCorrelation delivers a non-empty list.
        detail_xinqu_recycler.setVisibility(View.GONE);
        initCaiAdapter();
        // Two-column grid for the related items.
        detail_xinqu_recycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        detail_xinqu_recycler.setAdapter(caiAdapter);
    }

    private void initDetailView() {
        mIndex1Tv = findViewById(R.id.index1_tv);
        mIndex2Tv = findViewById(R.id.index2_tv);
        mIndex3Tv = findViewById(R.id.index3_tv);
        mIndex4Tv = findViewById(R.id.index4_tv);
        mIndex5Tv = findViewById(R.id.index5_tv);
        mIndex6Tv = findViewById(R.id.index6_tv);
        mIndex7Tv = findViewById(R.id.index7_tv);
        mIndex8Tv = findViewById(R.id.index8_tv);
        mIndex9Tv = findViewById(R.id.index9_tv);
    }

    private void initVideoView() {
        myJzvdStd = findViewById(R.id.jz_video);
        myJzvdStd.setVisibility(View.GONE);
    }

    private void intProductionSpecView() {
        moneyTv = findViewById(R.id.money_tv);
        unitTv = findViewById(R.id.unit_tv);
        syNum = findViewById(R.id.sy_num);
        oldMoney = findViewById(R.id.old_money);
        personNumTv = findViewById(R.id.person_num_tv);
        // The paint flag draws a line through the original price.
        oldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间加删除线
    }


    private void initCaiAdapter() {
        caiAdapter = new RecyclerViewNotHeadFootAdapter<SkuCorrelationBean>(caiRecycListBean, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_home_inflate_item_cai_2, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                // Reads the activity's list field, which getSkuCorrelation may replace, rather
                // than a list held inside the adapter.
                SkuCorrelationBean itemBean = caiRecycListBean.get(position);
                if (itemBean == null) {
                    return;
                }
                // The first picture URL is used; with no pictures an empty URL is passed to the
                // loader.
                List<String> picUrls = itemBean.getPicUrls();
                String picUrl = "";
                if (picUrls != null && picUrls.size() > 0) {
                    picUrl = picUrls.get(0);
                }
                ImageView imageView = holder.getImageView(R.id.pro_ima);
                ImageLoaderProxy.getInstance().displayImage(mActivity, picUrl, imageView);
                holder.setText(R.id.pro_title, KtStringUtils.isBank(itemBean.getProductName()));
                User userInfo = UserUtils.getUserInfo();
                LinearLayout move_week_price = holder.getView(R.id.login_tv);
                TextView login_tv = holder.getView(R.id.not_login);

                if (userInfo == null) {
                    move_week_price.setVisibility(View.GONE);
                    login_tv.setVisibility(View.VISIBLE);
                } else {
                    move_week_price.setVisibility(View.VISIBLE);
                    login_tv.setVisibility(View.GONE);
                    // The template doubles as a marker for no price. When the package is available
                    // and on sale it is formatted with the package price; a formatted string has
                    // no specifiers left, so the single-price format that follows keeps the
                    // package text. With only a single price the template takes that price, and
                    // with neither it stays unchanged and an empty string is shown.
                    String text = "¥ %s/%s";
                    if (itemBean.isPackageAvailable() && itemBean.isPackageInSale()) {
                        text = String.format("¥ %s/%s", StringUtil.formatZero(itemBean.getPackageSalePrice()), itemBean.getPackageUnit());
                    }
                    if (itemBean.isSingleAvailable() && itemBean.isSingleInSale()) {
                        text = String.format(text, StringUtil.formatZero(itemBean.getSingleSalePrice()), itemBean.getSingleUnit());
                    }
                    holder.setText(R.id.pro_mon_tv, text.equals("¥ %s/%s") ? "" : text);
                }
            }
        };
        // Picks the spike item that matches the item type: the bundle spike for bundles, the
        // single spike otherwise. A match opens this flash-sale screen with the spike id and
        // isStart true; with no match, or no spike at all, the regular detail screen opens with
        // the sku id, and isSingeSpike is the inverse of isBundle. In every case the current page
        // is finished.
        caiAdapter.setOnItemClickListener((adapter, postion) -> {
            Intent intent = new Intent();
            SkuCorrelationBean skuCorrelationBean = caiRecycListBean.get(postion);
            BundleSpikeItem bundleSpikeItem = skuCorrelationBean.getBundleSpikeItem();
            BundleSpikeItem singleSpikeItem = skuCorrelationBean.getSingleSpikeItem();
            boolean hasSpike = false;
            long spikeItemId = -1;
            if (bundleSpikeItem != null || singleSpikeItem != null) {
                intent.setClass(mActivity, MiaoProductionDetailActivity.class);
                intent.putExtra("isStart", true);
                if (bundleSpikeItem != null && skuCorrelationBean.isBundle()) {
                    spikeItemId = bundleSpikeItem.getSpikeItemId();
                    hasSpike = true;
                }
                if (singleSpikeItem != null && !skuCorrelationBean.isBundle()) {
                    spikeItemId = singleSpikeItem.getSpikeItemId();
                    hasSpike = true;
                }
            }
            if (hasSpike && spikeItemId >= 0) {
                intent.setClass(mActivity, MiaoProductionDetailActivity.class);
                intent.putExtra("skuID", String.valueOf(spikeItemId));
                intent.putExtra("isStart", true);
            } else {
                intent.setClass(mActivity, ProductionDetailActivity.class);
                intent.putExtra("skuID", String.valueOf(skuCorrelationBean.getId()));
                intent.putExtra("isSingeSpike", !skuCorrelationBean.isBundle());
            }
            startActivity(intent);
            finish();
        });
    }

    private void initBannerView() {
        mBannerViewPager = findViewById(R.id.banner_view_pager);
        mBannerIndicator = findViewById(R.id.banner_indicator);
        // The adapter set here has empty lists; initBannerData installs a new adapter once the
        // pictures are known.
        mBannerViewPager.startAutoScroll();
        mBannerViewPager.setInterval(5000);// 滚动周期
        mBannerViewPager.setCycle(true); // 无线轮播
        AutoViewPagerAdapter bannerAdapter = new AutoViewPagerAdapter(this, banners, waterBanners);
        mBannerViewPager.setAdapter(bannerAdapter);//设置数据源
        mBannerIndicator.setViewPager(mBannerViewPager);
    }

    @Override
    protected void initData() {
        // The three requests are independent. The badge refresh reads the stored "cart_tip" value
        // two seconds later, without waiting for any of them.
        if (isLoading) {
            getPresenter().getSkuCorrelation(skuID);
            getPresenter().getMiaoProductionDetail(skuID);
            getPresenter().getShoppingCarList();
            new Handler().postDelayed(() -> {
                int tip = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
                card_num_ima.setNum(tip);
            }, 2000);
        }
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public ProductionDetailPresenter createPresenter() {
        return new ProductionDetailPresenter(mActivity);
    }

    @Override
    public void getProductionDetail(MiaoProductionDetailResponse detailBean) {
        // Stored before the null check, so a null response also clears the bean that the cart
        // callbacks and placeOrder use.
        this.detailBean = detailBean;
        if (this.detailBean == null) {
            return;
        }
        // sku must be set first because each init helper below reads the field.
        sku = detailBean.getSku();
        this.initBannerData();
        this.intProductionName();
        this.intProductionSpecData();
        this.initVideoData();
        this.initProductionDetail();
        this.initDetailPic();
        String proName = "";
        if (sku != null) {
            proName = sku.getProductName();
        }
        production_name.setText(KtStringUtils.isBank(proName));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the page leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press it is consumed, and the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void purchaseHistorySuccess() {

    }

    @Override
    public void getProductionDetail(ProductionDetailResponse detailBean) {

    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    public void getPurchaseHistoryList(List<SkuListBean> skuListBeans) {

    }


    @Override
    public void getSkuCorrelation(List<SkuCorrelationBean> caiRecycListBean) {
        // A non-empty list replaces the field and is handed to the adapter; null or empty only
        // hides the grid.
        if (caiRecycListBean != null && caiRecycListBean.size() > 0) {
            detail_xinqu_recycler.setVisibility(View.VISIBLE);
            this.caiRecycListBean.clear();
            this.caiRecycListBean = caiRecycListBean;
            caiAdapter.addList(this.caiRecycListBean);
        } else
            detail_xinqu_recycler.setVisibility(View.GONE);
    }

    @Override
    public void notLoginStatus() {

    }


    @Override
    public void addCartSuccess(ShoppingStatusNum bean) {
        ToastUtil.showShortToast("添加购物车成功");
        // Quantity from the response drives the badge, the stored "cart_tip" value and the home
        // refresh event.
        card_num_ima.setNum(bean.getQuantity());
        saveCartNum(bean.getQuantity());
        List<OrderItemBean> list = bean.getOrderItems();
        if (list == null) {
            return;
        }
        // The recounted quantity for this sku is written back to detailBean, so the next
        // placeOrder sees the new cart total when it computes the remaining limit.
        int num = jiSuanNum(list);
        detailBean.setCartNum(num);
    }

    /**
     * Persists the cart count that initData later reads, then posts HomeCardNumRefresh on the
     * RxBus so subscribers can update their own badges.
     */
    private void saveCartNum(int bean) {
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", bean);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }

    @Override
    public void updateCartSuccess(int quantity, List<OrderItemBean> items) {
        ToastUtil.showShortToast("更新成功");
        card_num_ima.setNum(quantity);
        saveCartNum(quantity);
        // items is passed on without a null check; jiSuanNum then returns 0 and resets both
        // counters.
        int num = jiSuanNum(items);
        detailBean.setCartNum(num);
    }

    @Override
    public void updateCartFail() {

    }

    @Override
    public void getShoppingCarList(ShoppingListResponse response) {
        if (response != null) {
            List<OrderItemBean> orderItems = response.getOrderItems();
            if (orderItems != null) {
                // Used here for its side effect of refreshing normalCartNumber and
                // limitCartNumber; the total is not stored.
                jiSuanNum(orderItems);
            }
        }
    }

    /**
     * Sums the quantities of cart lines whose sku id equals this page's sku, and records the
     * quantity of the last matching line without a spike item and the last one with a spike item.
     * For matching lines of 3 regular and 2 spike, it returns 5 with normal 3 and limit 2. The
     * counters are reset before the null-sku return, so that case leaves both at 0.
     */
    private int jiSuanNum(List<OrderItemBean> list) {
        int allNum = 0;
        normalCartNumber = 0;
        limitCartNumber = 0;
        if (sku == null) {
            return allNum;
        }
        long skuId = sku.getSkuId();
        if (list != null) {
            for (OrderItemBean item : list) {
                SkuBean sku = item.getSku();
                if (sku != null && skuId == sku.getId()) {
                    allNum += item.getQuantity();
                    if (item.getSpikeItem() == null) {
                        normalCartNumber = item.getQuantity();
                    } else {
                        limitCartNumber = item.getQuantity();
                    }
                }
            }
        }
        return allNum;
    }


    //产品详情图片
    private void initDetailPic() {
        // Reads the sku from detailBean again rather than the field; both come from the same
        // response.
        MiaoSkuBean sku = detailBean.getSku();
        if (sku == null) {
            return;
        }
        List<String> detailPicUrls = sku.getDetailPicUrls();
        if (detailPicUrls != null && detailPicUrls.size() > 0) {
            // Each URL becomes a full-width ImageView appended to detailIma, so every call adds
            // another set of views.
            for (String detailPicUrl : detailPicUrls) {
                ImageView imageView = new ImageView(mActivity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoaderProxy.getInstance().displayImage(mActivity, detailPicUrl, imageView);
                detailIma.addView(imageView);
            }
        } else {
            detailIma.setVisibility(View.GONE);
        }
    }

    //初始化商品详情数据
    private void initProductionDetail() {
        // Returns before any text is set when either the sku or its attribute map is missing,
        // which leaves the service lines unchanged too.
        if (sku == null) {
            return;
        }
        AttributionMap attributionMap = sku.getAttributionMap();
        if (attributionMap == null) {
            return;
        }
        mIndex1Tv.setText("规格: " + KtStringUtils.isBank(sku.getSpecification()));
        mIndex2Tv.setText("保质期: " + KtStringUtils.isBank(sku.getShelfLife()));
        mIndex3Tv.setText("生产商: " + KtStringUtils.isBank(attributionMap.getCreate_company()));
        mIndex4Tv.setText("配料: " + KtStringUtils.isBank(attributionMap.getIngredient()));
        mIndex5Tv.setText("产地: " + KtStringUtils.isBank(attributionMap.getOrigin()));
        mIndex6Tv.setText("储存方式: " + KtStringUtils.isBank(attributionMap.getSave_condition()));
        mIndex7Tv.setText("执行标准: " + KtStringUtils.isBank(attributionMap.getExecutive_standard()));
        mIndex9Tv.setText("商品详情: " + KtStringUtils.isBank(sku.getDescription()));
        // From API 24 the flag form of Html.fromHtml is used; older versions use the
        // single-argument form. In both, the delivery and return values are rendered in bold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvServiceDelivery.setText(Html.fromHtml(String.format("该商品支持<b>%s</b> 由<b>%s</b>配送",attributionMap.getDistribution(),attributionMap.getDeliveryParty()),Html.FROM_HTML_MODE_COMPACT));
            tvServiceAfterSales.setText(Html.fromHtml(String.format("该商品支持签收起<b>%s</b>之内有质量问题可退", attributionMap.getTimeliness()),Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvServiceDelivery.setText(Html.fromHtml(String.format("该商品支持<b>%s</b> 由<b>%s</b>配送",attributionMap.getDistribution(),attributionMap.getDeliveryParty())));
            tvServiceAfterSales.setText(Html.fromHtml(String.format("该商品支持签收起<b>%s</b>之内有质量问题可退", attributionMap.getTimeliness())));
        }
    }

    private void initVideoData() {
        List<String> videoUrls = sku.getVideoUrls();
        if (videoUrls != null && videoUrls.size() > 0) {
            myJzvdStd.setVisibility(View.VISIBLE);
            // Only the first video URL is played.
            myJzvdStd.setUp(videoUrls.get(0), " ", 0);
        } else {
            myJzvdStd.setVisibility(View.GONE);
        }
    }

    private void intProductionSpecData() {
        Integer perMaxNum = detailBean.getPerMaxNum();
        String unit = detailBean.getUnit();
        moneyTv.setText(String.format("￥%s", detailBean.getPrice()));
        unitTv.setText("/" + unit);
        // num and takeNum are unboxed here, so both must be non-null. With num 100 and takeNum 30
        // the remaining 70 is shown with the unit; zero or less shows the sold-out text.
        Integer num = detailBean.getNum();
        Integer takeNum = detailBean.getTakeNum();
        int _num = num - takeNum;
        if (_num > 0) {
            syNum.setText(String.format("商品剩余%s%s", _num, unit));
        } else {
            syNum.setText("已抢完");
        }
        oldMoney.setText(String.format("原价 ￥%s /%s", StringUtil.formatZero(detailBean.getOriginalPrice()), unit));
        // A null or zero limit hides the per-account line but keeps its space, because INVISIBLE
        // is used.
        if (perMaxNum == null || perMaxNum == 0) {
            personNumTv.setVisibility(View.INVISIBLE);
        } else {
            personNumTv.setText(String.format("每个账户限购%s%s", KtStringUtils.isBank0(perMaxNum), unit));
        }
        // The sold-out mark is reset first and shown again when total stock or remaining stock is
        // zero or below.
        icon_soldout.setVisibility(View.GONE);
        if (num <= 0) {
            icon_soldout.setVisibility(View.VISIBLE);
        } else if (_num <= 0) {
            icon_soldout.setVisibility(View.VISIBLE);
        }
    }

    private void intProductionName() {
        if (sku == null) {
            return;
        }

        String proName = KtStringUtils.isBank(sku.getProductName());
        // Names longer than 20 characters are split once: a 25-character name becomes its first 20
        // characters, a newline and the last 5.
        if (proName.length() > 20) {
            String proName1 = proName.substring(0, 20);
            String proName2 = proName.substring(20);
            proName = proName1 + "\n" + proName2;
        }
        mProductionNameTv.setText(proName);
    }


    /**
     * Both picture lists are iterated directly, so the sku must return non-null lists.
     */
    private void initBannerData() {
        if (sku == null) {
            return;
        }
        banners.clear();
        for (String pic : sku.getPicUrls()) {
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = pic;
            }
            Advertise entity = new Advertise();
            entity.pic_url = pic;
            entity.url = pic;
            banners.add(entity);
        }
        for (String pic : sku.getPicWaterMarkUrls()) {
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = pic;
            }
            Advertise entity = new Advertise();
            entity.pic_url = pic;
            entity.url = pic;
            waterBanners.add(entity);
        }
        // A new adapter is set because the one from initBannerView was built while the lists were
        // still empty.
        AutoViewPagerAdapter bannerAdapter = new AutoViewPagerAdapter(this, banners, waterBanners);
        mBannerViewPager.setAdapter(bannerAdapter);//设置数据源
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.before_ima:
                finish();
                break;
            case R.id.card_linear:
                // Opening the cart also closes this page.
                startActivity(new Intent(mActivity, CartActivity.class));
                finish();
                break;
            case R.id.add_card_tv:
                User userInfo = UserUtils.getUserInfo();
                if (userInfo != null) {
                    // Login is checked first, then whether the sale has started; a null detailBean
                    // silently ignores the tap.
                    if(!isStart){
                        ToastUtil.showShortToast("活动尚未开始");
                        return;
                    }
                    if (detailBean != null) {
                        new NumInputDialog(this,(dialog, con) -> {
                            // A blank entry closes with no action; anything else goes through
                            // Integer.parseInt, which throws NumberFormatException on text that is
                            // not a number.
                            if(StringUtil.isBlank(con)){
                                return;
                            }else{
                                placeOrder(Integer.parseInt(con));
                            }
                        }).show();

                    }
                } else {
                    UserLoginActivity.start(mActivity);
                }
                break;

        }
    }

    /**
     * Decides between the spike price and the original price. Stock at zero or below, or a
     * remaining limit at zero or below, adds at the original price, with a one-time warning dialog
     * first. perMaxNum is unboxed, so getPerMaxNum must not be null here.
     */
    private void placeOrder(int quantity) {
        MiaoProductionDetailResponse detailBean = this.detailBean;
        int perMaxNum = detailBean.getPerMaxNum();
        String unit = KtStringUtils.isBank(detailBean.getUnit());
        if (detailBean.getNum() - detailBean.getTakeNum() <= 0) {

            if (sellOutTip) {
                _placeOrder(quantity, true);
            } else {
                sellOutTip = true;
                blockConfirmDialog = new BlockConfirmDialog(this, "该商品秒杀已经抢光,继续添加将恢复商品原价。", "知道了", v -> {
                    blockConfirmDialog.dismiss();
                    _placeOrder(quantity, true);
                });
                blockConfirmDialog.show();
            }

        } else if (perMaxNum > 0) {
            // Remaining allowance is the limit minus what is already in the cart minus cusNum.
            // With limit 5, cart 2 and cusNum 1 it is 2, so an entry of 4 is cut to 2 at the spike
            // price.
            int limitNumber = perMaxNum - detailBean.getCartNum() - detailBean.getCusNum();// 限购数量
            if (limitNumber <= 0) {
                if (buyNumberOutTip) {
                    _placeOrder(quantity, true);
                } else {
                    buyNumberOutTip = true;
                    blockConfirmDialog = new BlockConfirmDialog(this, String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", perMaxNum + unit), "知道了", v -> {
                        blockConfirmDialog.dismiss();
                        _placeOrder(quantity, true);
                    });
                    blockConfirmDialog.show();
                }
            } else {
                if (quantity > limitNumber) {
                    // Unlike the other two flags, this one is set only when the user confirms the
                    // dialog, so dismissing it some other way shows it again next time.
                    if (buyNumberTooMuchTip) {
                        _placeOrder(limitNumber, false);
                    } else {
                        blockConfirmDialog = new BlockConfirmDialog(this, String.format(Locale.getDefault(), "该商品秒杀价格限购%d%s，您还能购买%d%s", perMaxNum, unit, limitNumber, unit), "知道了", v -> {
                            buyNumberTooMuchTip = true;
                            _placeOrder(limitNumber, false);
                            blockConfirmDialog.dismiss();
                        });
                        blockConfirmDialog.show();
                    }
                } else {
                    _placeOrder(quantity, false);
                }
            }
        } else {
            _placeOrder(quantity, false);
        }
    }


    /**
     * useNoActivity is inverted into layPlus, so true produces a line without a spike id, charged
     * at the regular price.
     */
    private void _placeOrder(int quantity, boolean useNoActivity) {
        List<AddShoppingCardBean> list = new ArrayList<>();
        AddShoppingCardBean addShoppingCardBean = getAddShoppingCardBean(quantity, !useNoActivity);
        list.add(addShoppingCardBean);
        getPresenter().addShoppingCard(list);
    }

    private AddShoppingCardBean getAddShoppingCardBean(int quantity, boolean layPlus) {
        AddShoppingCardBean addShoppingCardBean = new AddShoppingCardBean();
        addShoppingCardBean.setSkuId(sku.getSkuId());
        // The detail response's own id is used as the spike item id.
        int spikeItemId = detailBean.getId();
        addShoppingCardBean.setBundle(detailBean.isBundle());
        addShoppingCardBean.setQuantity(quantity);
        // The spike id and cart type 2 are attached only when the id is not -1 and the spike price
        // is wanted; otherwise the bean holds just the sku, bundle flag and quantity.
        if (-1 != spikeItemId && layPlus) {
            addShoppingCardBean.setSpikeItemId(spikeItemId);
            addShoppingCardBean.setCartSkuType(2);
        }
        return addShoppingCardBean;
    }


}
