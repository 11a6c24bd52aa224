/*
 * Shows one product (SKU) in a detail screen and lets a logged-in user pick a specification, add
 * it to the cart, save it to a frequent-purchase list and jump to related products. initView
 * builds the views and reads the SKU id and single/bundle mode from the launching Intent; initData
 * then fetches SKU info directly through HttpManager and related SKUs through the presenter, which
 * later calls back into the ProductionDetailView methods. Several fields are shared between these
 * paths: specsIndex links the spec chips to the add-to-cart request, mSkuInfoBean holds the last
 * loaded SKU, and the cart quantity fields are refreshed from each cart response. The cart badge
 * count is stored under the "cart_tip" preference and broadcast on RxBus so other screens can
 * update.
 */
package cc.fenvelia.yd.ui.activity.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.adapter.SortAdapter;
import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.SkuInfoBean;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.share.ShareManager;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.card.api.bean.ShoppingListResponse;
import cc.fenvelia.yd.ui.activity.card.api.bean.SkuBean;
import cc.fenvelia.yd.ui.activity.detail.api.bean.MiaoProductionDetailResponse;
import cc.fenvelia.yd.ui.activity.detail.api.bean.ProductionDetailResponse;
import cc.fenvelia.yd.ui.activity.detail.api.bean.SkuCorrelationBean;
import cc.fenvelia.yd.ui.activity.detail.mvp.ProductionDetailPresenter;
import cc.fenvelia.yd.ui.activity.detail.mvp.ProductionDetailView;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.fragment.home.api.bean.Advertise;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.UserUtils;
import cc.fenvelia.yd.weight.ImageViewPageDialog;
import cc.fenvelia.yd.weight.IndicatorLineUtil;
import cc.fenvelia.yd.weight.NumImageView;
import cc.fenvelia.yd.weight.customJzvd.MyJzvdStd;
import cc.fenvelia.yd.weight.dlg.NumInputDialog;
import cc.fenvelia.yd.weight.scroll.MyNestedScrollView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialImageUnit;
import cn.jzvd.Jzvd;

import com.liangfeizc.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.density.DensityUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.autoscrollviewpager.AutoScrollViewPager;
import net.ralroren.base.wight.autoscrollviewpager.CirclePageIndicator;
import net.ralroren.base.wight.dialog.BlockConfirmDialog;
import net.ralroren.bus.db.User;

/**
 * Detail screen for a normal product; the base activity supplies the presenter wiring, and this
 * class supplies the views and handles the presenter's callbacks.
 */
public class ProductionDetailActivity extends AbsProductionDetailActivity<ProductionDetailView, ProductionDetailPresenter> implements ProductionDetailView {

    private LinearLayout card_linear;
    private RecyclerView detail_xinqu_recycler;
    private ImageView index_detail_ima;
    private LinearLayout llBundleProduction;
    private LinearLayout llSingleProduction;
    private TextView mBundleProductionSingleTv;
    private TextView mBundleProductionTv;
    private TextView mIndex1Tv, mIndex2Tv, mIndex3Tv, mIndex4Tv, mIndex5Tv, mIndex6Tv, mIndex7Tv, mIndex8Tv, mIndex9Tv;
    private LinearLayout mLayoutIntro;
    private TextView mSingProductionSingleTv;
    private TextView mSingProductionTv;
    private TextView mTvIntro;
    private MyJzvdStd myJzvdStd;
    private TextView production_name;
    private ImageView purchaseHistoryIma;
    private TextView purchaseHistoryTv;
    private MyNestedScrollView scrollView;
    private ImageView share_ima;
    private TextView shengyu_tv;
    private TabLayout tab3;
    //0是单包，1是整箱
    private int singOrBundle = -1;
    /**
     * Copied from the "isSingeSpike" Intent extra; true selects the single-pack mode (singOrBundle
     * 0).
     */
    private boolean isSingeSpike = false;
    /**
     * Running counts of add-to-cart actions in single and bundle mode. addCartSuccess replaces
     * them with the cart's quantity plus one when the response holds a matching item.
     */
    private int singleNum = 0;
    private int bundleNum = 0;
    private boolean isPackageAdd = false;
    private boolean isSingeAdd = false;
    /**
     * Cart quantity of this SKU in the current mode, taken from the last add-to-cart response.
     */
    private int beforeInputNum = 0;

    @Override
    protected void initView() {


        // Clears the container first, so repeated calls do not stack copies of the shared product
        // layout.
        FrameLayout frameLayout = findViewById(R.id.fl_include);
        frameLayout.removeAllViews();

        LayoutInflater.from(this).inflate(R.layout.include_common_product, frameLayout, true);


        // Read once here; a null user switches the screen to its logged-out layout further down.
        User userInfo = UserUtils.getUserInfo();

        tvServiceDelivery = findViewById(R.id.tv_service_delivery);
        tvServiceAfterSales = findViewById(R.id.tv_service_after_sales);
        tvServicePayment = findViewById(R.id.tv_service_payment);

        //购买历史
        purchaseHistoryTv = findViewById(R.id.purchase_history_tv);
        purchaseHistoryIma = findViewById(R.id.purchase_history_ima);

        //轮播图
        initBannerView();

        //商品标题
        mProductionNameTv = findViewById(R.id.production_name_tv);
        //规格
        intProductionSpecView();

        priceTv = findViewById(R.id.price_tv);
        vipPriceTv = findViewById(R.id.vip_price_tv);

        unitTv = findViewById(R.id.unit_tv);

        //商品详情
        initDetailView();

        initVideoView();

        //商品详情-底部图片
        detailIma = findViewById(R.id.detail_ima);

        //推荐商品
        initCaiView();

        //初始滑动监听
        initScrollView();

        initTabLayout();

        mFlowlayout = findViewById(R.id.flowlayout);
        mLayoutPic = findViewById(R.id.layout_pic);

        // isLoading is set only when a skuID extra is present, and initData fetches nothing
        // without it.
        Intent intent = getIntent();

        if (intent.hasExtra("skuID")) {
            skuID = intent.getStringExtra("skuID");
            MyLog.e(String.format("skuID %s from previous", skuID));
            isLoading = true;
        }
        if (intent.hasExtra("isSingeSpike")) {
            isSingeSpike = intent.getBooleanExtra("isSingeSpike", false);
            singOrBundle = isSingeSpike ? 0 : 1;//0是单包，1是整箱
        }
        // finish() does not stop this method, so the rest of the view setup still runs before the
        // activity closes.
        if (TextUtils.isEmpty(skuID)) {
            finish();
        }

        index_detail_ima = findViewById(R.id.index_detail_ima);

        before_ima = findViewById(R.id.before_ima);
        share_ima = findViewById(R.id.share_ima);
        production_name = findViewById(R.id.production_name);
        card_linear = findViewById(R.id.card_linear);
        add_card_tv = findViewById(R.id.add_card_tv);
        card_num_ima = findViewById(R.id.card_num_ima);
        shengyu_tv = findViewById(R.id.shengyu_tv);

        add_card_tv.setOnClickListener(this);
        card_linear.setOnClickListener(this);
        before_ima.setOnClickListener(this);

        purchaseHistory = findViewById(R.id.purchase_history);

        // A logged-out user sees a login prompt in place of prices and specs. The share button is
        // hidden in both branches, but the logged-in branch still attaches its listener.
        if (userInfo == null) {
            purchaseHistory.setVisibility(View.GONE);
            findViewById(R.id.not_login).setVisibility(View.VISIBLE);
            findViewById(R.id.show).setVisibility(View.GONE);
            findViewById(R.id.specs).setVisibility(View.GONE);
            share_ima.setVisibility(View.GONE);
        } else {
            share_ima.setVisibility(View.GONE);//隐蔽分享功能
            purchaseHistory.setVisibility(View.GONE);
            findViewById(R.id.not_login).setVisibility(View.GONE);
            findViewById(R.id.show).setVisibility(View.VISIBLE);
            findViewById(R.id.specs).setVisibility(View.VISIBLE);
            share_ima.setOnClickListener(v -> {
                // Builds the share link from the API base address, the SKU id and the user's city.
                // imgUrl is the first banner picture, set in initBannerData.
                url = String.format("%scmyj/?prodId=%s&cityId=%s&channel=wechat", BaseApi.BASE_URL, skuID, userInfo.getCityId());
                ShareManager.share(mActivity, share_ima, mSkuInfoBean.getSkuName(), mSkuInfoBean.getSkuName(), url, imgUrl);
            });

        }

        // Toggles the favourite state. isPurchase decides whether to remove or add, and the
        // presenter's success callbacks update the label and icon.
        purchaseHistory.setOnClickListener(v -> {
            if (isPurchase) {
                getPresenter().deletePurchaseHistory(skuID);
            } else {
                getPresenter().purchaseHistory(skuID);
            }

        });

    }

    /**
     * Shows a blocking message dialog with a single dismiss button. The dialog is kept in a field
     * so the button's lambda can dismiss it.
     */
    final void shoePop(String msg) {


        blockConfirmDialog = new BlockConfirmDialog(mActivity, msg, "知道了", v -> blockConfirmDialog.dismiss());
        blockConfirmDialog.show();

    }


    private void initTabLayout() {
        tab3 = findViewById(R.id.tab3);
        // Adds one tab per entry in titles. The text set here must match the strings compared in
        // onTabSelected, otherwise selecting a tab does nothing.
        for (int i = 0; i < titles.length; i++) {
            tab3.addTab(tab3.newTab());
            tab3.getTabAt(i).setText(titles[i]);
        }

        // Posted so the indicator is adjusted only after the tab layout has been measured.
        tab3.post(() -> IndicatorLineUtil.setIndicator(tab3, 5, 5));
        tab3.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab jumps the scroll view to the top edge of an anchor view. For example,
                // "详情" scrolls to index_detail_ima.getTop().
                if ("商品".equals(tab.getText())) {
                    scrollView.scrollTo(0, 0);
                } else if ("详情".equals(tab.getText())) {
                    scrollView.scrollTo(0, index_detail_ima.getTop());
                } else if ("服务".equals(tab.getText())) {
                    scrollView.scrollTo(0, findViewById(R.id.server_index).getTop());
                } else if ("推荐".equals(tab.getText())) {
                    scrollView.scrollTo(0, findViewById(R.id.single_linear).getTop());
                }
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
        // Switches the header between two looks: tabs, title and white background once the content
        // scrolls past the top, and a transparent header with the alternate icons when back at y =
        // 0.
        scrollView.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            if (y > 0) {
                // The visibility checks make each switch run only once per crossing instead of on
                // every scroll event.
                if (tab3.getVisibility() == View.VISIBLE) {
                    return;
                }
                tab3.setVisibility(View.VISIBLE);
                before_ima.setImageResource(R.mipmap.icon_before_1);
                share_ima.setImageResource(R.mipmap.icon_share_1);
                production_name.setVisibility(View.VISIBLE);
                findViewById(R.id.search).setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                if (tab3.getVisibility() == View.GONE) {
                    return;
                }
                before_ima.setImageResource(R.mipmap.icon_before);
                share_ima.setImageResource(R.mipmap.icon_share);
                tab3.setVisibility(View.GONE);
                production_name.setVisibility(View.INVISIBLE);
                findViewById(R.id.search).setBackgroundColor(getResources().getColor(R.color.base_transparent));
            }
        });

    }

    /**
     * 初始化推荐商品
     */
    private void initCaiView() {
        // Starts hidden. getSkuCorrelation shows it only when the related-SKU list is non-empty.
        detail_xinqu_recycler = findViewById(R.id.detail_xinqu_recycler);
        detail_xinqu_recycler.setVisibility(View.GONE);

        initCaiAdapter();
        // Two-column grid of related products, backed by caiRecycListBean through caiAdapter.
        detail_xinqu_recycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        detail_xinqu_recycler.setAdapter(caiAdapter);
    }

    /**
     * 初始化详情信息
     */
    private void initDetailView() {
        mLayoutIntro = findViewById(R.id.layout_intro);
        mTvIntro = findViewById(R.id.tv_intro);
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

    /**
     * 初始化视频
     */
    private void initVideoView() {
        myJzvdStd = findViewById(R.id.jz_video);
        // Hidden by default; nothing in this class makes it visible again.
        myJzvdStd.setVisibility(View.GONE);
    }


    //初始化规格
    private void intProductionSpecView() {
        llSingleProduction = findViewById(R.id.ll_single_production);
        mSingProductionTv = findViewById(R.id.sing_production_tv);
        mSingProductionSingleTv = findViewById(R.id.sing_production_single_tv);
        llBundleProduction = findViewById(R.id.ll_bundle_production);
        mBundleProductionTv = findViewById(R.id.bundle_production_tv);
        mBundleProductionSingleTv = findViewById(R.id.bundle_production_single_tv);
        // Both spec rows route their clicks to onClick, which has no case for their ids.
        llSingleProduction.setOnClickListener(this);
        llBundleProduction.setOnClickListener(this);
    }

    /**
     * Backing list for the related-products grid. getSkuCorrelation replaces the reference, and
     * myBindViewHolder and the item click listener read whichever list the field holds at that
     * moment.
     */
    private List<SkuCorrelationBean> caiRecycListBean = new ArrayList<>();
    private RecyclerViewNotHeadFootAdapter<SkuCorrelationBean> caiAdapter;

    private void initCaiAdapter() {
        caiAdapter = new RecyclerViewNotHeadFootAdapter<SkuCorrelationBean>(caiRecycListBean, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup viewGroup, int i) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_home_inflate_item_cai_2, viewGroup, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                SkuCorrelationBean bean = caiRecycListBean.get(position);
                if (bean == null) return;

                // Uses the first picture as the thumbnail, or an empty URL when the list is null
                // or empty.
                List<String> picUrls = bean.getPicUrls();
                String picUrl = "";
                if (picUrls != null && picUrls.size() > 0) {
                    picUrl = picUrls.get(0);
                }

                ImageView imaView = holder.getImageView(R.id.pro_ima);
                ImageLoaderProxy.getInstance().displayImage(mActivity, picUrl, imaView);

                holder.setText(R.id.pro_title, KtStringUtils.isBank(bean.getProductName()));

                // Checked per bound item, so the price row and login prompt follow the current
                // login state each time a row is bound.
                User userInfo = UserUtils.getUserInfo();
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.login_tv);
                TextView textView = (TextView) holder.getView(R.id.not_login);
                // Looked up on the activity rather than the row, so every bind also shows or hides
                // the activity's specs section.
                View view = findViewById(R.id.specs);
                if (userInfo == null) {
                    linearLayout.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                    // Builds the price label from a "%s/%s" template. If the package is sellable,
                    // the template is filled with the package price and unit. If it is not and the
                    // single is sellable, the single price fills it instead, e.g. "¥ 12/包". When
                    // both are sellable, the second format finds no placeholders, so the package
                    // text remains. If neither is sellable, the template is unchanged and the
                    // label is set to empty.
                    String base = "¥ %s/%s";
                    String display = base;
                    if (bean.isPackageAvailable() && bean.isPackageInSale()) {
                        display = String.format(base, StringUtil.formatZero(bean.getPackageSalePrice()), bean.getPackageUnit());
                    }
                    if (bean.isSingleAvailable() && bean.isSingleInSale()) {
                        display = String.format(display, StringUtil.formatZero(bean.getSingleSalePrice()), bean.getSingleUnit());
                    }
                    holder.setText(R.id.pro_mon_tv, display.equals(base) ? "" : display);

                }


            }
        };
        // Opens the tapped related product, then closes this screen so the detail screens do not
        // stack.
        caiAdapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent();
            SkuCorrelationBean correlationBean = caiRecycListBean.get(position);

            boolean isPromotion = false;
            long id = -1;

            BundleSpikeItem bundleSpikeItem = correlationBean.getBundleSpikeItem();
            BundleSpikeItem singleSpikeItem = correlationBean.getSingleSpikeItem();
            // The spike activity is chosen only when the spike item matches the product's mode:
            // bundleSpikeItem for a bundle product, singleSpikeItem for a single one. Example:
            // only bundleSpikeItem is set but isBundle() is false, so isPromotion stays false and
            // the else branch switches the class back to ProductionDetailActivity.
            if (bundleSpikeItem != null || singleSpikeItem != null) {
                intent.setClass(mActivity, MiaoProductionDetailActivity.class);
                intent.putExtra("isStart", true);
                if (bundleSpikeItem != null && correlationBean.isBundle()) {
                    isPromotion = true;
                    id = bundleSpikeItem.getSpikeItemId();
                }
                if (singleSpikeItem != null && !correlationBean.isBundle()) {
                    isPromotion = true;
                    id = singleSpikeItem.getSpikeItemId();
                }
            }

            if (isPromotion && id >= 0) {
                intent.setClass(mActivity, MiaoProductionDetailActivity.class);
                // A spike target receives the spike item id as "skuID", not the product id.
                intent.putExtra("skuID", String.valueOf(id));
                intent.putExtra("isStart", true);
            } else {
                intent.setClass(mActivity, ProductionDetailActivity.class);
                intent.putExtra("skuID", String.valueOf(correlationBean.getId()));
                // Passes the product's mode so the new screen sets singOrBundle the same way
                // initView does here.
                intent.putExtra("isSingeSpike", !correlationBean.isBundle());
            }
            startActivity(intent);
            finish();
        });
    }

    /**
     * 初始化商品轮播广告
     */
    private AutoScrollViewPager mBannerViewPager;
    private CirclePageIndicator mBannerIndicator;

    private void initBannerView() {
        mBannerViewPager = findViewById(R.id.banner_view_pager);
        mBannerIndicator = findViewById(R.id.banner_indicator);
        // Auto-scroll cycles through the pages every 5000 ms and wraps around from last to first.
        mBannerViewPager.startAutoScroll();
        mBannerViewPager.setInterval(5000);
        mBannerViewPager.setCycle(true);

    }


    /**
     * Rebuilt from the SKU's header pictures each time initBannerData runs.
     */
    private ArrayList<Advertise> banners = new ArrayList<>();
    private ArrayList<Advertise> waterBanners = new ArrayList<>();

    /**
     * 获取banner数据
     */
    private void initBannerData(SkuInfoBean bean) {
        // Lists are cleared so a reload replaces the banners instead of appending to them.
        banners.clear();
        waterBanners.clear();
        List<String> arrBanner = bean.getPicHeaders();
        for (String str : arrBanner) {
            // imgUrl is filled only while empty, so it keeps the first header picture seen; the
            // share action uses it.
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = str;
            }
            Advertise advertise = new Advertise();
            // The same URL serves as both the displayed picture and the link target.
            advertise.pic_url = str;
            advertise.url = str;
            banners.add(advertise);
        }
        // The indicator must be bound after the adapter is set so that it knows the page count.
        AutoViewPagerAdapter adapter = new AutoViewPagerAdapter(this, banners, banners);
        mBannerViewPager.setAdapter(adapter);
        mBannerIndicator.setViewPager(mBannerViewPager);

    }


    private String skuID;
    private boolean isLoading = false;

    @Override
    protected void initData() {
        // Only runs when initView found a skuID. The related-SKU result comes back through
        // getSkuCorrelation, and the SKU info is handled inline below.
        if (isLoading) {
            getPresenter().getSkuCorrelation(skuID);
            HttpManager.getInstance().getSkuInfo(skuID, new HttpRequestListener<SkuInfoBean>() {
                @Override
                protected void onSuccess(SkuInfoBean bean) {
                    // Stored before the null check, so a null response clears mSkuInfoBean and
                    // onClick's add-to-cart then returns early.
                    mSkuInfoBean = bean;
                    if (bean != null) {
                        initBannerData(bean);
                        intProductionName(bean);
                        initSpecs(bean);
                        initProductionDetail(bean);
                        initDetailPic(bean);
                    }
                }


                @Override
                protected void onFailure(String msg) {

                }
            });
            // Shows the last saved cart count at once, before any cart request returns;
            // saveCartNum keeps this key up to date.
            int i = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
            card_num_ima.setNum(i);
        }


    }


    /**
     * Tab labels in display order. The tab selection handler matches these exact strings.
     */
    private String[] titles = {"商品", "详情", "推荐", "服务"};

    private void initSpike() {
    }

    private void initVideoData() {
    }

    private void setInventoryProductInfo() {
    }

    /**
     * Index into the loaded SKU's price list. It is set by tapping a spec chip and read when
     * adding to the cart, so both always refer to the same specification.
     */
    private int specsIndex = 0;

    private TextView priceTv, vipPriceTv, unitTv;
    private TextView tvServiceDelivery, tvServiceAfterSales, tvServicePayment;
    private TextView mProductionNameTv;

    private void intProductionName(SkuInfoBean bean) {
    }

    BlockConfirmDialog blockConfirmDialog;
    private List<TextView> textViews = new ArrayList<>();
    private FlowLayout mFlowlayout;
    private View mLayoutPic;

    /**
     * Resets every chip to the normal style and then highlights the chip at specsIndex. textViews
     * must be non-empty; initSpecs calls this only after adding at least one chip.
     */
    private void setCheckedSpecsItemStyle() {
        for (int i = 0; i < textViews.size(); i++) {
            TextView child = textViews.get(i);
            child.setTextColor(Color.GRAY);
            child.setBackgroundResource(R.drawable.shape_radius_specs_normal_bg);
        }

        TextView check = textViews.get(specsIndex);
        check.setTextColor(Color.WHITE);
        check.setBackgroundResource(R.drawable.shape_radius_specs_checked_bg);


    }

    private void initSpecs(SkuInfoBean bean) {
        // Chips are rebuilt from scratch, and the selection returns to the first spec.
        textViews.clear();
        mFlowlayout.removeAllViews();

        specsIndex = 0;
        // With no prices, no chips are shown, the first-spec price and title are not set, and the
        // sell/sold-out button state is not updated.
        if (bean.getSkuPrices() == null || bean.getSkuPrices().isEmpty()) {
            return;
        }
        int padding = DensityUtil.dip2px(this, 16);
        for (int i = 0; i < bean.getSkuPrices().size(); i++) {
            final SkuInfoBean.SkuPricesBean pricesBean = bean.getSkuPrices().get(i);

            TextView textView = new TextView(this);
            textView.setText(pricesBean.getSpecificationName());
            // Horizontal padding is 16 dp converted to pixels; the vertical padding of 7 is raw
            // pixels.
            textView.setPadding(padding, 7, padding, 7);
            textView.setTextColor(Color.GRAY);
            textView.setBackgroundResource(R.drawable.shape_radius_specs_normal_bg);
            mFlowlayout.addView(textView);
            textViews.add(textView);

            // Captured copy of the loop index for the click listener.
            int position = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    specsIndex = position;
                    SkuInfoBean.SkuPricesBean pricesBean = bean.getSkuPrices().get(specsIndex);
                    if (pricesBean != null) {
                        // Selecting a spec updates the shown price and title to that spec's values
                        // before restyling the chips.
                        SortAdapter.setItemPrice(vipPriceTv, priceTv, pricesBean.getPriceWithProductionDetail(), pricesBean.getSkuPrice());
                        showSkuName(pricesBean, bean);
                    }

                    setCheckedSpecsItemStyle();
                }
            });
        }
        setCheckedSpecsItemStyle();


        // After building the chips, the first spec is shown as the default selection.
        specsIndex = 0;
        SkuInfoBean.SkuPricesBean pricesBean = bean.getSkuPrices().get(0);
        SortAdapter.setItemPrice(vipPriceTv, priceTv, pricesBean.getPriceWithProductionDetail(), pricesBean.getSkuPrice()); //设置价格
        showSkuName(pricesBean, bean);

        // The button state depends on the SKU's total stock, not on the selected spec.
        if (bean.getStockNum() > 0) {
            setSellState();
        } else {
            setSelloutState();
        }

    }


    private void showSkuName(SkuInfoBean.SkuPricesBean pricesBean, SkuInfoBean bean) {
        // For a seckill spec, the title is prefixed with a marker image. The leading space in the
        // text gives the image unit a character position to take.
        if (pricesBean.isSeckillSku()) {
            //设置秒杀
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_seckill_left);
            SpannableStringBuilder spannableString = new SimplifySpanBuild(" " + StringUtil.empty(bean.getSkuName()))
                    .appendToFirst(new SpecialImageUnit(mActivity, bitmap).setGravity(2))
                    .build();
            mProductionNameTv.setText(spannableString);
        } else {
            // StringUtil.empty is applied to the name in both branches before it is shown.
            mProductionNameTv.setText(StringUtil.empty(bean.getSkuName()));
        }
    }

    @Override
    public void getError(String error) {
        ToastUtil.showShortToast(error);
    }


    @Override
    public ProductionDetailPresenter createPresenter() {
        return new ProductionDetailPresenter(mActivity);
    }


    // 视频使用
    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video when the screen goes to the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Lets the video player consume the back press first, for example to leave full screen,
        // before the activity is closed.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void getSkuCorrelation(List<SkuCorrelationBean> skuCorrelationBeans) {
        // Shows the grid and replaces its data only for a non-empty list; a null or empty result
        // hides it.
        if (skuCorrelationBeans != null && skuCorrelationBeans.size() > 0) {
            detail_xinqu_recycler.setVisibility(View.VISIBLE);
            caiRecycListBean.clear();
            caiRecycListBean = skuCorrelationBeans;
            caiAdapter.addList(caiRecycListBean);
        } else {
            detail_xinqu_recycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void getProductionDetail(MiaoProductionDetailResponse response) {

    }

    @Override
    public void getProductionDetail(ProductionDetailResponse response) {

    }

    @Override
    public void notLoginStatus() {

    }

    private NumImageView card_num_ima;
    private TextView add_card_tv;
    private ImageView before_ima;
    /**
     * Quantities of this SKU already in the cart as plain (non-spike) items, single and bundle
     * counted separately. They are refreshed from every cart response handled here.
     */
    private int cartNUm;
    private int bundleCartNUm;

    /**
     * Handles an add-to-cart response: shows a toast, updates the badge and saved count with the
     * cart's total quantity, then reads back this SKU's lines from the returned order items.
     */
    @Override
    public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
        ToastUtil.showShortToast("添加购物车成功");

        // Counts the add in the current mode. Any mode other than 0, including the initial -1,
        // counts as bundle.
        if (singOrBundle == 0) {
            singleNum++;
        } else {
            bundleNum++;
        }

        card_num_ima.setNum(shoppingStatusNum.getQuantity());
        saveCartNum(shoppingStatusNum.getQuantity());

        if (shoppingStatusNum.getOrderItems() == null) {
            return;
        }

        List<OrderItemBean> cartDataLists = shoppingStatusNum.getOrderItems();
        for (OrderItemBean bean0 : cartDataLists) {


            SkuBean sku = bean0.getSku();
            // Items are matched by comparing the SKU id as text with skuID, since skuID arrives
            // from the Intent as a string.
            if (sku == null || !String.valueOf(sku.getId()).equals(skuID)) {
                continue;
            }
            // Spike lines are skipped here so that cartNUm and bundleCartNUm hold only
            // regular-price quantities.
            if (bean0.getSpikeItem() == null) {
                if (bean0.isBundle()) {
                    bundleCartNUm = bean0.getQuantity();
                } else {
                    cartNUm = bean0.getQuantity();
                }
            }
            // For the current mode, the counter becomes the cart quantity plus one, and
            // beforeInputNum keeps the raw quantity. Example: 3 singles in the cart gives
            // singleNum 4 and beforeInputNum 3.
            if (singOrBundle == 0 && !bean0.isBundle()) {
                singleNum = bean0.getQuantity();
                singleNum++;
                beforeInputNum = bean0.getQuantity();
                continue;
            }
            if (singOrBundle == 1 && bean0.isBundle()) {
                bundleNum = bean0.getQuantity();
                bundleNum++;
                beforeInputNum = bean0.getQuantity();
                continue;
            }
        }


    }

    /**
     * Handles a cart update: bumps the mode counter, re-reads this SKU's non-spike quantities from
     * the returned items, and refreshes the badge and saved count with cartNum.
     */
    @Override
    public void updateCartSuccess(int cartNum, List<OrderItemBean> carts) {
        ToastUtil.showShortToast("更新成功");

        if (singOrBundle == 0) {
            singleNum++;
        } else {
            bundleNum++;
        }

        for (OrderItemBean bean0 : carts) {
            SkuBean sku = bean0.getSku();
            if (sku != null && String.valueOf(sku.getId()).equals(skuID)) {

                if (bean0.getSpikeItem() == null) {
                    if (bean0.isBundle()) {
                        bundleCartNUm = bean0.getQuantity();
                    } else {
                        cartNUm = bean0.getQuantity();
                    }
                }
            }
        }

        card_num_ima.setNum(cartNum);
        saveCartNum(cartNum);
    }

    @Override
    public void updateCartFail() {

    }

    /**
     * Called after the presenter has added the SKU to the frequent list; switches the button to
     * its selected look.
     */
    @Override
    public void purchaseHistorySuccess() {
        ToastUtil.showShortToast("收藏成功");
        selectSuccess();
    }

    /**
     * Marks the SKU as saved. isPurchase must change together with the label so the next click
     * removes it rather than adding it again.
     */
    private void selectSuccess() {
        isPurchase = true;
        purchaseHistoryTv.setText("已加入常用清单");
        purchaseHistoryTv.setTextColor(getResources().getColor(R.color.color_FFE60012));
        purchaseHistoryIma.setImageResource(R.mipmap.icon_shoucang_select);
    }

    /**
     * Reverse of selectSuccess; the next click on the button adds the SKU again.
     */
    private void unSelectSuccess() {
        isPurchase = false;
        purchaseHistoryTv.setText("加入常用");
        purchaseHistoryTv.setTextColor(getResources().getColor(R.color.color_FF999));
        purchaseHistoryIma.setImageResource(R.mipmap.icon_shoucang);
    }

    private LinearLayout purchaseHistory;

    /**
     * Whether the SKU is currently in the frequent-purchase list; read by the purchaseHistory
     * click handler.
     */
    private boolean isPurchase = false;

    @Override
    public void getPurchaseHistoryList(List<SkuListBean> skuListBeans) {
        // Marks the SKU as saved if any entry's id matches skuID, and stops at the first match. If
        // there is no match, the current state is left as it is.
        if (skuListBeans == null) {
            return;
        }
        for (SkuListBean ant : skuListBeans) {
            if (skuID.equals(String.valueOf(ant.getSkuId()))) {
                selectSuccess();
                break;
            }
        }

    }

    @Override
    public void deleteSuccess() {
        // Resets the button at once, then reloads the list. getPurchaseHistoryList can only set
        // the selected state again, never clear it.
        unSelectSuccess();
        getPresenter().getPurchaseHistoryList();
    }

    @Override
    public void getShoppingCarList(ShoppingListResponse shoppingListResponse) {
        // Reads the quantities this SKU already has in the cart. Same matching rules as
        // addCartSuccess, but the single/bundle action counters are not changed.
        List<OrderItemBean> orderItemBeans = shoppingListResponse.getOrderItems();
        if (orderItemBeans == null) {
            return;
        }
        for (OrderItemBean bean0 : orderItemBeans) {
            SkuBean sku = bean0.getSku();
            if (sku != null && String.valueOf(sku.getId()).equals(skuID)) {
                if (bean0.getSpikeItem() == null) {
                    if (bean0.isBundle()) {
                        bundleCartNUm = bean0.getQuantity();

                    } else {
                        cartNUm = bean0.getQuantity();

                    }
                }
            }
        }
    }

    /**
     * Saves the badge count under the "cart_tip" key that initData reads on start, and posts a
     * refresh event so screens listening on RxBus can update their own badge.
     */
    private void saveCartNum(int cartNum) {
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", cartNum);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }

    private LinearLayout detailIma;

    /**
     * Adds one full-width image per description picture to the container, with height following
     * the picture's aspect ratio. The container is hidden when there are none.
     */
    private void initDetailPic(SkuInfoBean bean) {
        List<String> picDescs = bean.getPicDescs();
        if (picDescs != null && picDescs.size() > 0) {
            detailIma.setVisibility(View.VISIBLE);
            for (int i = 0; i < picDescs.size(); i++) {
                String ant = picDescs.get(i);
                MyLog.e(ant);
                ImageView imageView = new ImageView(mActivity);
                imageView.setAdjustViewBounds(true);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                imageView.setLayoutParams(params);
                ImageLoaderProxy.getInstance().displayImage(mActivity, ant, imageView);
                int index = i;
                // Tapping an image opens a pager dialog over all description pictures, starting at
                // the tapped index.
                imageView.setOnClickListener(v -> new ImageViewPageDialog(mActivity, picDescs, index).show());
                detailIma.addView(imageView);
            }

        } else {
            detailIma.setVisibility(View.GONE);

        }
    }

    private void initProductionDetail(SkuInfoBean bean) {
        // Fills the attribute rows; each text field goes through KtStringUtils.isBank before
        // display, and stock is shown as the raw number.
        mIndex1Tv.setText("规格: " + KtStringUtils.isBank(bean.getSpecificationName()));
        mIndex2Tv.setText("保质期: " + KtStringUtils.isBank(bean.getShelfLife()));
        mIndex3Tv.setText("库存: " + bean.getStockNum());
        mIndex4Tv.setText("品牌: " + KtStringUtils.isBank(bean.getBrandName()));


        // The introduction block is shown only when the description is non-empty.
        if (!TextUtils.isEmpty(bean.getDescription())) {
            mLayoutIntro.setVisibility(View.VISIBLE);
            mTvIntro.setText(StringUtil.empty(bean.getDescription()));
        } else {
            mLayoutIntro.setVisibility(View.GONE);
        }


    }

    /**
     * Sold-out look: the button is disabled, so it does not respond to clicks.
     */
    private void setSelloutState() {
        add_card_tv.setText("补货中");
        add_card_tv.setEnabled(false);
        add_card_tv.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray);
        add_card_tv.setTextColor(getResources().getColor(R.color.color_FF333333));
    }

    /**
     * Enabled state, used when total stock is above zero.
     */
    private void setSellState() {
        add_card_tv.setText("加入购物车");
        add_card_tv.setEnabled(true);
        add_card_tv.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
        add_card_tv.setTextColor(Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.before_ima:
                finish();
                return;
            case R.id.add_card_tv:
                // Adding to the cart needs a logged-in user and a loaded SKU with at least one
                // price entry. Otherwise it either opens login or does nothing.
                if (UserUtils.getUserInfo() == null) {
                    UserLoginActivity.start(mActivity);
                    return;
                }
                if (mSkuInfoBean == null || mSkuInfoBean.getSkuPrices() == null || mSkuInfoBean.getSkuPrices().isEmpty()) {
                    return;
                }
                // Asks for a quantity; blank input is ignored. The request uses the spec at
                // specsIndex, sending the SKU id, that spec's skuNum and the typed quantity.
                new NumInputDialog(mActivity, (isConfirm, input) -> {
                    if (StringUtil.isBlank(input)) return;
                    SkuInfoBean.SkuPricesBean pricesBean = mSkuInfoBean.getSkuPrices().get(specsIndex);
                    if (pricesBean != null) {
                        String skuId = String.valueOf(mSkuInfoBean.getSkuId());
                        String skuNum = String.valueOf(pricesBean.getSkuNum());
                        HttpManager.getInstance().addCart(skuId, skuNum, input, new HttpRequestListener<ShoppingStatusNum>() {
                            @Override
                            protected void onSuccess(ShoppingStatusNum bean) {
                                addCartSuccess(bean);
                                // The badge first shows the response's total quantity in
                                // addCartSuccess, and is then replaced by getCartCount's result
                                // when that request returns.
                                getCartCount();
                            }

                            @Override
                            protected void onFailure(String msg) {
                                ToastUtil.showShortToast(msg);
                            }
                        });
                    }
                }).show();
                return;
            case R.id.card_linear:
                // The cart screen also requires login; a logged-out tap opens login.
                if (UserUtils.getUserInfo() == null) {
                    UserLoginActivity.start(mActivity);
                    return;
                }
                Intent intent = new Intent(mActivity, CartActivity.class);
                startActivity(intent);
                return;
            default:
        }
    }

    /**
     * Sets the badge to the number of cart entries (the list size), not the sum of their
     * quantities. A null list counts as 0. The result is also saved for other screens.
     */
    final void getCartCount() {
        HttpManager.getInstance().getCartSkus(new HttpRequestListener<List<SkuListBean>>() {
            @Override
            protected void onSuccess(List<SkuListBean> bean) {
                int count = 0;
                if (bean != null) {
                    count = bean.size();
                }
                saveCartNum(count);
                card_num_ima.setNum(count);
            }

            @Override
            protected void onFailure(String msg) {

            }
        });
    }

    /**
     * The last SKU info response, or null before it arrives or when it came back null. Read by the
     * share action and by add-to-cart.
     */
    private SkuInfoBean mSkuInfoBean;
    /**
     * Share picture URL. It starts empty so that initBannerData stores the first banner picture in
     * it.
     */
    private String imgUrl = "";
    /**
     * Share link, rebuilt on each share click.
     */
    private String url = "";
    private String contextStr = "";
}
