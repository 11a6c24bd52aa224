/*
 * Runs a product-category browser fragment with two layouts, chosen by whether the logged-in
 * user's attribution equals "1". With "1", a single left category list drives a paged SKU list
 * through skuKaList. Otherwise, a row of top categories feeds a left subcategory list, filter
 * panels for child categories and brands, a paged SKU list, and a second tab of promotions. Click
 * handlers and presenter callbacks share mutable fields (pageIndex, nowCategoryId, level, brandId,
 * selectedSortPos, isBottom), so each request is sent with whatever those fields hold at that
 * moment. In the normal layout, loading past the last page of one subcategory moves to the next
 * one, and pull-to-refresh moves back to the previous one.
 */
package cc.fenvelia.yd.ui.fragment.sort.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.adapter.SortAdapter;
import cc.fenvelia.yd.base.mvp.BaseMvpFragment;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.arrondi.ArrondiActivity;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.detail.api.bean.SkuCorrelationBean;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.search.SearchActivity;
import cc.fenvelia.yd.ui.activity.shopping.SpecialOffer.SpecialOfferActivity;
import cc.fenvelia.yd.ui.activity.shopping.newShopping.NewShoppingActivity;
import cc.fenvelia.yd.ui.activity.shopping.pack.PackActivity;
import cc.fenvelia.yd.ui.activity.shopping.select.SelectShoppingActivity;
import cc.fenvelia.yd.ui.activity.shopping.self.SelfOperatedActivity;
import cc.fenvelia.yd.ui.activity.shopping.sell.SellWellActivity;
import cc.fenvelia.yd.ui.activity.shopping.zhuan.ZhuanActivity;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.CommonCategoryListResponse;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.ItemListBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.ListBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BrandListBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.BrandListResponse;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.HeadImaBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.PromotionListBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.PromotionListResponse;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuResponse;
import cc.fenvelia.yd.ui.fragment.sort.main.mvp.SortPresenter;
import cc.fenvelia.yd.ui.fragment.sort.main.mvp.SortView;
import cc.fenvelia.yd.utils.BuriedPointBean;
import cc.fenvelia.yd.utils.BuriedPointUtils;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.SkuListRemoveDisEnable;
import cc.fenvelia.yd.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.GlideApp;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.density.DensityUtil;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.refreshRecyclerView.CustomSwipeRefreshView;
import net.ralroren.bus.db.User;

/**
 * Implements SortView so presenter results arrive here, and acts as the click, refresh and load
 * listener for the normal layout's SKU list. Views are bound in initView, adapters in initData,
 * and the RxBus subscriptions in getLayoutId.
 */
public class SortFragment extends
        BaseMvpFragment<SortView, SortPresenter> implements SortView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, CustomSwipeRefreshView.OnLoadListener {


    /**
     * Subcategory last passed to queryDetail. requestDetail and sortChildChoose read it, and
     * sortChildChoose dereferences it without a null check, so it must be set before the filter
     * panel is rebuilt.
     */
    ListBean childSortTypeList = null;
    /**
     * Row background colours loaded in initView from the white and light-grey resources. The KA
     * left-list rows use them for selected and unselected rows.
     */
    int selectColorRes = 0;
    int unSelectColorRes = 0;
    private MainActivity mActivity;
    private TextView tab1Tv;
    private TextView tab2Tv;
    private LinearLayout tab1Linear;
    private LinearLayout tab2Linear;
    private FrameLayout root;
    private RecyclerView indexTitleRecycler;
    private RecyclerView leftListView;
    private LinearLayout rightView;
    private LinearLayout sortChildChooseLinear;
    private ImageView sortChildChooseIma;
    private LinearLayout sortChildBrandLinear;
    private CustomSwipeRefreshView swipeLayout;
    /**
     * Top-level categories shown in the horizontal title row. getCategoryListStatus replaces this
     * list with the received one after prepending a "全部" child to each entry.
     */
    private List<ListBean> titleIndexList = new ArrayList<>();
    /**
     * Subcategories of the selected top category, indexed by selectedSortPos. setSortIndex and
     * getCategoryListStatus point this at a category's child list, so selection flags set here
     * also change that category's beans.
     */
    private List<ListBean> leftViewDataList = new ArrayList<>();
    private List<ListBean> sortStatus2IndexList = new ArrayList<>();
    /**
     * Rows for the normal SKU adapter. When page 1 loads, the list is rebuilt with a top-marker
     * bean at index 0. When the last item arrives, a bottom-marker bean is appended.
     */
    private List<SkuListBean> normalSkuList = new ArrayList<>();
    private List<SkuListBean> kaSkuList = new ArrayList<>();
    /**
     * Child-category filter items. popAdapter (the grid) and typeAdapter (the horizontal strip)
     * both show this list. Index 0 is the "全部" entry that sortChildChoose prepends.
     */
    private List<ItemListBean> popItemList = new ArrayList<>();
    /**
     * Brand filter items built by initPopBrandData from brandList. Index 0 is a "全部" entry with id
     * "-1".
     */
    private List<ItemListBean> popBrandItemList = new ArrayList<>();
    private List<BrandListBean> brandList = new ArrayList<>();
    private List<PromotionListBean> tab2ItemListBeans = new ArrayList<>();
    private RecyclerViewNotHeadFootAdapter<ListBean> leftListViewAdapter;
    private RecyclerViewNotHeadFootAdapter<ItemListBean> popAdapter;
    private RecyclerViewNotHeadFootAdapter<ItemListBean> popBrandAdapter;
    private RecyclerView listItem;
    private RecyclerViewNotHeadFootAdapter<ListBean> titleIndexAdapter = null;
    private NestedScrollView mFilterView;
    private View llLoading;
    private ImageView headIma;
    /**
     * Click target of the head image, set from getHeadImaUrL. Values 1 to 7 pick an activity in
     * the headIma click handler; any other value does nothing.
     */
    private int headImaType;
    private int headImaProductionType;
    private String headImaUrl;
    /**
     * False while tab 1 is shown and true while tab 2 is shown. Each tab's click handler acts only
     * when the other tab is current.
     */
    private boolean tab1OrTab2 = false;
    private LinearLayout mKaRoot;
    private RecyclerView mStatus2LeftListView;
    private TextView mTitle2;
    private CustomSwipeRefreshView mSwipeLayout2;
    private RecyclerView mListItem2;
    private LinearLayout mNornalRoot;
    private TextView sortChildBrandTv;
    private TextView sortChildChooseTv;
    /**
     * Page size and the next 1-based page to request. Each path that changes category or filter
     * resets pageIndex to 1, and getSkuList and getKaSkuList add one after every non-empty page.
     */
    private int pageSize = 20;
    private int pageIndex = 1;
    /**
     * Id of the selected top category, -1 until one is chosen. requestDetail sends it with
     * getCategoryGuidance.
     */
    private int mainCategoryId = -1;
    private RecyclerViewNotHeadFootAdapter<ListBean> sortStatus2IndexAdapter;
    /**
     * Selected category in the KA layout. While it is null, the swipe handlers request with id
     * "-1".
     */
    private ListBean statusListBean;
    private SortAdapter normalSkuListAdapter;
    private SortAdapter kaSkuListAdapter;
    private RecyclerViewNotHeadFootAdapter<PromotionListBean> sortTab2Adapter;
    /**
     * Category id sent with skuList, paired with level. The reset button sets it to -1 when no
     * filter item has an id, and the request then sends null. Other paths send String.valueOf, so
     * the initial 0 is sent as "0".
     */
    private int nowCategoryId;
    private RecyclerView tab2RecyclerView;
    private ImageView sortChildBrandIma;
    private RecyclerView filterRecycler;
    /**
     * Brand filter for skuList; null means no brand filter. Choosing a new subcategory or child
     * filter sets it back to null.
     */
    private String brandId = null;
    private RecyclerView filterBrandRecycler;
    private int isSelectView = 0;
    private TextView categoryNextTextView;
    private View categoryNoDataView;
    /**
     * Position of the selected row in leftViewDataList. The left-list separators, toggleHeadline,
     * onLoad and onRefresh all read it, so it must match the bean whose isSelect is true.
     */
    private int selectedSortPos = 0;
    /**
     * True when the current subcategory has no more pages, either because the first page came back
     * empty or because the bottom marker was appended. onLoad then moves to the next subcategory
     * instead of requesting another page.
     */
    private boolean isBottom = false;


    private RecyclerViewNotHeadFootAdapter<ItemListBean> typeAdapter;
    private RecyclerView typeRecycler;

    /**
     * Highlighted positions in the type strip, the child filter grid and the brand grid. Selecting
     * a child filter sets typeIndex and filterIndex to the same position and sets filterBrandIndex
     * back to 0.
     */
    private int typeIndex = 0;
    private ViewGroup filterHeadView;
    private int level;
    private int filterIndex = 0;
    private int filterBrandIndex = 0;
    private ImageView mIvSpecialZone;
    private TextView mTvResetSort;
    private TextView mTvFinishSort;
    private TextView card_num;

    @Override
    protected int getLayoutId() {
        // The subscriptions are registered before any view exists. Their handlers look up views
        // only when an event arrives, and the cart handler checks card_num for null.
        initRxBus();
        // The cast requires the host to be MainActivity. selectTab also calls isUser and
        // getFenleiId on this reference.
        mActivity = (MainActivity) getActivity();
        return R.layout.fragment_sort_temp;
    }

    @Override
    protected void initView(View mView) {
        mIvSpecialZone = findViewById(R.id.iv_special_zone);
        mIvSpecialZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrondiActivity.start(mActivity);
            }
        });
        mTvResetSort = findViewById(R.id.tv_reset_sort);
        mTvFinishSort = findViewById(R.id.tv_finish_sort);
        // Reset restores the filters: all three highlights go back to index 0, and page 1 is
        // requested for the "全部" child item with no brand. The panel is then closed.
        mTvResetSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortChildChooseIma.setImageResource(R.drawable.icon_goods_sort_down);
                if (popAdapter != null) {
                    filterIndex = 0;
                    popAdapter.notifyDataSetChanged();
                }
                if (popBrandAdapter != null) {
                    filterBrandIndex = 0;
                    popBrandAdapter.notifyDataSetChanged();
                }
                if (typeAdapter != null) {
                    typeIndex = 0;
                    typeAdapter.notifyDataSetChanged();
                }

                pageIndex = 1;

                // nowCategoryId is recomputed from popItemList[0], which sortChildChoose fills
                // with the selected left item's id and level. For example, if the selected left
                // item has id 12, the request is sent for "12". If the list is empty, the request
                // is sent with null and level -1.
                nowCategoryId = -1;
                level = -1;
                if (popItemList != null && popItemList.size() > 0) {
                    ItemListBean itemListBean = popItemList.get(0);
                    String id = itemListBean.getId();
                    if (!TextUtils.isEmpty(id)) {
                        nowCategoryId = Integer.valueOf(id);
                    }

                    level = itemListBean.getLevel();
                }

                brandId = null;
                getPresenter().skuList(nowCategoryId != -1 ? String.valueOf(nowCategoryId) : null, brandId, level, String.valueOf(pageIndex), String.valueOf(pageSize));

                mFilterView.setVisibility(View.GONE);
            }
        });
        // Finish only closes the panel and resets the arrow icon. The filters chosen while the
        // panel was open have already triggered their own requests.
        mTvFinishSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortChildChooseIma.setImageResource(R.drawable.icon_goods_sort_down);
                mFilterView.setVisibility(View.GONE);
            }
        });
        filterHeadView = findViewById(R.id.ll_filter_head);
        card_num = findViewById(R.id.card_num);
        // With no logged-in user the cart button opens login instead of the cart.
        findViewById(R.id.view_num).setOnClickListener(v -> {
            if (UserUtils.getUserInfo() == null) {
                UserLoginActivity.start(mActivity);
            } else {
                startActivity(new Intent(mActivity, CartActivity.class));
            }
        });
        categoryNoDataView = findViewById(R.id.ll_category_no_data);
        categoryNextTextView = findViewById(R.id.tv_category_next);
        // The next-category button shown under an empty result calls the same path as loading
        // more. Because isBottom is true in that state, onLoad moves to the next subcategory.
        categoryNextTextView.setOnClickListener(v -> {
            onLoad();
        });
        selectColorRes = mActivity.getResources().getColor(R.color.white);
        unSelectColorRes = mActivity.getResources().getColor(R.color.color_FFF5F5F5);
        int statusBarHeight = 0;
        // The status-bar height is looked up by system resource name and added as the top margin
        // of root. If the resource is not found, the margin stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        root = (FrameLayout) findViewById(R.id.root);
        // The new LinearLayout params copy root's width and height from its current params, then
        // add centre gravity and the top margin.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(root.getLayoutParams());
        p.gravity = Gravity.CENTER;
        p.setMargins(0, statusBarHeight, 0, 0);
        root.setLayoutParams(p);
        mNornalRoot = (LinearLayout) findViewById(R.id.status1_linear);
        mKaRoot = (LinearLayout) findViewById(R.id.status2_linear);
        initStatus2View();
        tab1Tv = (TextView) findViewById(R.id.tab1_tv);
        tab2Tv = (TextView) findViewById(R.id.tab2_tv);
        tab1Tv.setOnClickListener(v -> {
            if (tab1OrTab2) {
                changeTab(true);
                changeStatus(true);
                tab1OrTab2 = false;
            }
        });
        // Switching to tab 2 re-requests the promotion list on every switch. getPromotionList
        // replaces the grid contents when the response arrives.
        tab2Tv.setOnClickListener(v -> {
            if (!tab1OrTab2) {
                changeTab(false);
                changeStatus(false);
                tab1OrTab2 = true;

                getPresenter().getPromotionList();
            }
        });
        initTab1View();
        initTab2View();
        llLoading = findViewById(R.id.ll_loading);
    }

    @Override
    protected void initData() {
        User userInfo = UserUtils.getUserInfo();
        // Attribution "1" selects the KA layout. Only the adapters of the chosen layout are
        // created, so the other layout's adapter fields stay null; refreshData and
        // getMoreSpecification use them without a check.
        if (userInfo != null && "1".equals(userInfo.getAttribution())) {
            mNornalRoot.setVisibility(View.GONE);
            mKaRoot.setVisibility(View.VISIBLE);
            getPresenter().getKaCategoryList();
            initKaAdapter();
        } else {
            mNornalRoot.setVisibility(View.VISIBLE);
            mKaRoot.setVisibility(View.GONE);
            // Tab1
            initNormalTab1Adapter();
            // Tab2
            initNormalTab2Adapter();
            getPresenter().getCategoryList();
        }
        // The cart badge is read from the "cart_tip" preference after a one-second delay.
        // saveCartNum writes that preference, and the HomeCardNumRefresh subscription updates the
        // badge on later changes.
        new Handler().postDelayed(() -> {
            int cartNum = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
            card_num.setText(KtStringUtils.isBank(cartNum));
        }, 1000);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, page 1 of the current category is
        // re-requested.
        if (!hidden) {
            initSkuData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initSkuData();
        // The current rows are pushed to the adapters right away, so the old list stays visible
        // until the new page 1 replaces it.
        if (normalSkuListAdapter != null) {
            normalSkuListAdapter.addList(normalSkuList);
        }
        if (kaSkuListAdapter != null) {
            kaSkuListAdapter.addList(kaSkuList);
        }
    }

    /**
     * Re-requests page 1 for the current selection. The KA path requests nothing while no KA
     * category has been chosen. The normal path always sends nowCategoryId, brandId and level as
     * they stand. Each path also gives its adapter a new empty map through setIsShowMap.
     */
    private void initSkuData() {
        pageIndex = 1;
        User userInfo = UserUtils.getUserInfo();
        if (userInfo != null && "1".equals(userInfo.getAttribution())) {
            if (statusListBean != null) {
                getPresenter().skuKaList(String.valueOf(statusListBean.getId()), String.valueOf(pageIndex), String.valueOf(pageSize));
                if (kaSkuListAdapter != null) {
                    kaSkuListAdapter.setIsShowMap(new HashMap<>());
                }
            }
        } else {
            getPresenter().skuList(String.valueOf(nowCategoryId), brandId, level, String.valueOf(pageIndex), String.valueOf(pageSize));
            if (normalSkuListAdapter != null) {
                normalSkuListAdapter.setIsShowMap(new HashMap<>());
            }
        }
    }

    /**
     * The selected tab text becomes 16dip in the base colour and the other becomes 14dip grey. The
     * parameter hides the field of the same name, and true means tab 1.
     */
    private void changeTab(boolean tab1OrTab2) {
        int baseColor = getResources().getColor(R.color.base_color);
        int gray = getResources().getColor(R.color.color_FF666666);
        if (tab1OrTab2) {
            tab1Tv.setTextColor(baseColor);
            tab1Tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tab2Tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tab2Tv.setTextColor(gray);
        } else {
            tab1Tv.setTextColor(gray);
            tab1Tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tab2Tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tab2Tv.setTextColor(baseColor);
        }
    }

    private void changeStatus(boolean tab1OrTab2) {
        if (tab1OrTab2) {
            tab1Linear.setVisibility(View.VISIBLE);
            tab2Linear.setVisibility(View.GONE);
        } else {
            tab1Linear.setVisibility(View.GONE);
            tab2Linear.setVisibility(View.VISIBLE);
        }
    }

    private void initTab1View() {
        tab1Linear = (LinearLayout) findViewById(R.id.tab1_linear);
        // Tab 1's container stays hidden until getCategoryListStatus receives categories.
        tab1Linear.setVisibility(View.GONE);
        indexTitleRecycler = (RecyclerView) findViewById(R.id.index_title_recycler);
        leftListView = (RecyclerView) findViewById(R.id.left_list_view);
        rightView = (LinearLayout) findViewById(R.id.right_view);
        headIma = findViewById(R.id.head_ima);
        sortChildChooseLinear = (LinearLayout) findViewById(R.id.sort_child_choose_linear);
        sortChildChooseTv = (TextView) findViewById(R.id.sort_child_choose_tv);
        sortChildChooseIma = (ImageView) findViewById(R.id.sort_child_choose_ima);
        sortChildBrandLinear = (LinearLayout) findViewById(R.id.sort_child_brand_linear);
        sortChildBrandTv = (TextView) findViewById(R.id.sort_child_brand_tv);
        sortChildBrandIma = (ImageView) findViewById(R.id.sort_child_brand_ima);
        swipeLayout = (CustomSwipeRefreshView) findViewById(R.id.swipe_layout);
        listItem = (RecyclerView) findViewById(R.id.list_item);
        filterRecycler = (RecyclerView) findViewById(R.id.filter_recycler);
        typeRecycler = (RecyclerView) findViewById(R.id.type_recycler_view);
        mFilterView = (NestedScrollView) findViewById(R.id.filter_view);
        filterBrandRecycler = findViewById(R.id.filter_brand_recycler);
        sortChildChooseLinear.setOnClickListener(this);
        sortChildBrandLinear.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);
        // Opens the page chosen by headImaType. Only type 4 passes extras: the product id as text
        // and the image URL, both from the last getHeadImaUrL.
        headIma.setOnClickListener(v -> {
            switch (headImaType) {
                case 1:
                    startActivity(new Intent(mActivity, NewShoppingActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(mActivity, SpecialOfferActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(mActivity, PackActivity.class));
                    break;
                case 4:
                    Intent intent = new Intent(mActivity, ZhuanActivity.class);
                    intent.putExtra("id", headImaProductionType + "");
                    intent.putExtra("ima", headImaUrl);
                    startActivity(intent);
                    break;
                case 5:
                    startActivity(new Intent(mActivity, SellWellActivity.class));
                    break;
                case 6:
                    startActivity(new Intent(mActivity, SelectShoppingActivity.class));
                    break;
                case 7:
                    startActivity(new Intent(mActivity, SelfOperatedActivity.class));
                    break;
                default:
                    break;
            }
        });
    }

    private void initNormalTab1Adapter() {

        titleIndexAdapter = new RecyclerViewNotHeadFootAdapter<ListBean>(titleIndexList, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_item_sort_index, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                ListBean listBean = titleIndexList.get(position);
                TextView textView = ((TextView) holder.getView(R.id.text));
                if (listBean.isSelect()) {
                    textView.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView.setBackgroundColor(getResources().getColor(R.color.white));
                    textView.setTextColor(getResources().getColor(R.color.color_FF666666));
                }
                textView.setText(KtStringUtils.isBank(listBean.getName()));

                holder.getView(R.id.iv_checked).setVisibility(listBean.isSelect() ? View.VISIBLE : View.INVISIBLE);
                holder.getView(R.id.view_check).setVisibility(listBean.isSelect() ? View.VISIBLE : View.INVISIBLE);

                // Every row gets 10dp left padding. The last row also gets 10dp right padding, so
                // the row ends with the same gap it starts with.
                View view = holder.getView(R.id.layout_type);
                int padding10 = DensityUtil.dip2px(mActivity, 10);
                if (position == titleIndexList.size() - 1) {
                    view.setPadding(padding10, 0, padding10, 0);
                } else {
                    view.setPadding(padding10, 0, 0, 0);
                }

                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_category_icon);
                GlideApp.with(mActivity).load(StringUtil.empty(listBean.getCategoryIcon())).into(ivIcon);
            }
        };
        // Selecting a top category closes the filter panel, clears all filter highlights and marks
        // only the clicked bean. It then loads that category's children into the left list.
        // selectedSortPos is set to 0 before toggleHeadline, so the previous-category headline is
        // hidden.
        titleIndexAdapter.setOnItemClickListener((v, position) -> {
            mFilterView.setVisibility(View.GONE);
            final ListBean listBean = titleIndexList.get(position);
            if (listBean == null) {
                return;
            }
            filterIndex = 0;
            filterBrandIndex = 0;
            if (typeAdapter != null) {
                typeIndex = 0;
                typeAdapter.notifyDataSetChanged();
            }
            for (int i = 0; i < titleIndexList.size(); i++) {
                ListBean bean = titleIndexList.get(i);
                if (position == i) {
                    bean.setSelect(true);
                } else {
                    bean.setSelect(false);
                }
            }
            mainCategoryId = listBean.getId();
            selectedSortPos = 0;
            isBottom = false;
            toggleHeadline();
            setSortIndex(listBean.getChildCategory());
            titleIndexAdapter.addList(titleIndexList);


        });

        LinearLayoutManager titleIndexRecyclerLayout = new LinearLayoutManager(mActivity);
        titleIndexRecyclerLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        indexTitleRecycler.setLayoutManager(titleIndexRecyclerLayout);
        indexTitleRecycler.setAdapter(titleIndexAdapter);


        leftListViewAdapter = new RecyclerViewNotHeadFootAdapter<ListBean>(leftViewDataList, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_sort_one_recycler_item_left, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                ImageView indicatorIma = (ImageView) holder.getView(R.id.indicator_ima);
                View sortChildLinear = holder.getView(R.id.sort_child_linear);
                TextView textView = holder.getTextView(R.id.index_text_tv);
                ListBean bean = leftViewDataList.get(position);
                // The colour picked here is not applied. The row background is set below from
                // isSelect: white when selected, #f7f7f7 otherwise.
                int textBgSelectStatus = unSelectColorRes;
                indicatorIma.setVisibility(View.INVISIBLE);
                textView.setTextColor(Color.parseColor("#666666"));
                if (bean.isSelect()) {
                    textBgSelectStatus = selectColorRes;
                    indicatorIma.setVisibility(View.VISIBLE);
                    textView.setTextColor(Color.parseColor("#333333"));
                }
                holder.setText(R.id.index_text_tv, KtStringUtils.isBank(bean.getName()));
                View mTopIndicatorView = holder.getView(R.id.top_indicator_view);
                View mBottomIndicatorView = holder.getView(R.id.bottom_indicator_view);

                sortChildLinear.setBackgroundColor(bean.isSelect() ? Color.WHITE : Color.parseColor("#f7f7f7"));
                mTopIndicatorView.setVisibility(View.GONE);
                mBottomIndicatorView.setVisibility(View.GONE);
                // Separators are drawn from selectedSortPos, not from isSelect. For example, with
                // selectedSortPos 3, row 2 shows its bottom separator, row 4 shows its top
                // separator, and every other row shows neither.
                if (position == selectedSortPos) {
                    mTopIndicatorView.setVisibility(View.GONE);
                    mBottomIndicatorView.setVisibility(View.GONE);
                } else if (position == selectedSortPos - 1) {
                    mTopIndicatorView.setVisibility(View.GONE);
                    mBottomIndicatorView.setVisibility(View.VISIBLE);
                } else if (position == selectedSortPos + 1) {
                    mTopIndicatorView.setVisibility(View.VISIBLE);
                    mBottomIndicatorView.setVisibility(View.GONE);
                } else {
                    mTopIndicatorView.setVisibility(View.GONE);
                    mBottomIndicatorView.setVisibility(View.GONE);
                }
            }
        };
        leftListViewAdapter.setOnItemClickListener((v, position) -> leftListItemClick(position));
        leftListView.setLayoutManager(new LinearLayoutManager(mActivity));
        leftListView.setAdapter(leftListViewAdapter);

        initDetailAdapter();
    }

    /**
     * Makes one subcategory current. Selection and ids are set first. Then queryDetail issues the
     * SKU, brand and guidance requests and records the bean, which sortChildChoose needs to
     * rebuild the child filters. The filter state is reset last. onLoad, onRefresh and getSkuList
     * also call this to move between subcategories.
     */
    private void leftListItemClick(int position) {
        mFilterView.setVisibility(View.GONE);
        for (ListBean bean : leftViewDataList) {
            bean.setSelect(false);
        }
        ListBean listBean = leftViewDataList.get(position);
        listBean.setSelect(true);
        selectedSortPos = position;
        nowCategoryId = listBean.getId();
        level = listBean.getLevel();
        isBottom = false;
        leftListViewAdapter.addList(leftViewDataList);
        toggleHeadline();
        queryDetail(listBean);
        sortChildChoose();
        // Records a category analytics event with the subcategory id.
        BuriedPointBean bean = new BuriedPointBean();
        bean.setBannertype(BuriedPointBean.BANNER_TYPE.category.getKey());
        bean.setBannerid(listBean.getId());
        BuriedPointUtils.instance().exec(bean);
        // The filter header is hidden for the "全部" row. Its background drawable changes in the
        // same step.
        filterHeadView.setVisibility(!"全部".equals(listBean.getName()) ? View.VISIBLE : View.GONE);
        filterHeadView.setBackgroundResource("全部".equals(listBean.getName()) ? R.drawable.shape_goods_menu_type_bg : R.drawable.shape_goods_menu_type_radius_bg);
        sortChildChooseIma.setImageResource(R.drawable.icon_goods_sort_down);
        listItem.scrollToPosition(0);
        if (popAdapter != null) {
            filterIndex = 0;
            popAdapter.notifyDataSetChanged();
        }
        if (popBrandAdapter != null) {
            filterBrandIndex = 0;
            popBrandAdapter.notifyDataSetChanged();
        }
        if (typeAdapter != null) {
            typeIndex = 0;
            typeAdapter.notifyDataSetChanged();
            typeRecycler.scrollToPosition(0);
        }

        brandId = null;
    }

    private void initDetailAdapter() {

        // Builds the SKU list adapter and the three filter adapters. popAdapter and typeAdapter
        // both show popItemList and keep filterIndex and typeIndex equal, so a choice made in
        // either one is highlighted in both.
        normalSkuListAdapter = new SortAdapter(normalSkuList, mActivity, getPresenter());
        popAdapter = new RecyclerViewNotHeadFootAdapter<ItemListBean>(popItemList, mActivity) {

            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_sort_one_detail_pop_item, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                holder.setText(R.id.pop_text_tv, popItemList.get(position).getText());
                TextView textView = (TextView) holder.getView(R.id.pop_text_tv);
                textView.setTextColor(filterIndex == position ? getResources().getColor(R.color.base_color) : Color.BLACK);
                textView.setBackgroundResource(filterIndex == position ? R.drawable.shape_goods_type_checked : R.drawable.shape_goods_type_check);

            }
        };
        // Choosing a child filter resets the brand filter and page, makes the item's id and level
        // the current category, and requests brands and page 1 for it. Position 0 is the "全部"
        // entry, so its label is drawn grey rather than in the base colour. If the entry's id is
        // -1, skuList receives null.
        popAdapter.setOnItemClickListener((v, position) -> {
            ItemListBean itemListBean = popItemList.get(position);
            if (itemListBean == null) {
                return;
            }
            filterIndex = position;
            popAdapter.notifyDataSetChanged();
            typeRecycler.smoothScrollToPosition(position);
            typeIndex = position;
            typeAdapter.notifyDataSetChanged();
            filterBrandIndex = 0;
            popBrandAdapter.notifyDataSetChanged();
            String id = itemListBean.getId();
            String text = itemListBean.getText();
            pageIndex = 1;

            brandId = null;
            // parseInt needs a numeric id. The items are built by sortChildChoose from integer
            // category ids, or from "-1".
            nowCategoryId = Integer.parseInt(id);
            level = itemListBean.getLevel();
            getPresenter().brandList(id);
            if (position == 0) {
                changeTextSize(sortChildChooseTv, sortChildChooseIma, false);

            } else {
                changeTextSize(sortChildChooseTv, sortChildChooseIma, true);
            }
            getPresenter().skuList(nowCategoryId == -1 ? null : String.valueOf(nowCategoryId), brandId, level, String.valueOf(pageIndex), String.valueOf(pageSize));

            sortChildChooseTv.setText(text);

        });

        listItem.setLayoutManager(new LinearLayoutManager(mActivity));
        listItem.setAdapter(normalSkuListAdapter);

        GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
        filterRecycler.setLayoutManager(manager);
        filterRecycler.setAdapter(popAdapter);

        popBrandAdapter = new RecyclerViewNotHeadFootAdapter<ItemListBean>(popBrandItemList, mActivity) {

            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_sort_one_detail_pop_item, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                holder.setText(R.id.pop_text_tv, popBrandItemList.get(position).getText());
                TextView textView = (TextView) holder.getView(R.id.pop_text_tv);
                textView.setTextColor(filterBrandIndex == position ? getResources().getColor(R.color.base_color) : Color.BLACK);
                textView.setBackgroundResource(filterBrandIndex == position ? R.drawable.shape_goods_type_checked : R.drawable.shape_goods_type_check);

            }
        };
        // A brand choice keeps the current category and level and requests page 1 with that brand.
        // The "-1" entry clears the brand filter and restores the "品牌筛选" label and grey colour.
        popBrandAdapter.setOnItemClickListener((v, position) -> {
            ItemListBean itemListBean = popBrandItemList.get(position);
            if (itemListBean == null) {
                return;
            }
            filterBrandIndex = position;
            popBrandAdapter.notifyDataSetChanged();
            String id = itemListBean.getId();
            String text = itemListBean.getText();
            pageIndex = 1;

            brandId = id;
            changeTextSize(sortChildBrandTv, sortChildBrandIma, true);

            if ("-1".equals(id)) {
                brandId = null;
                text = "品牌筛选";
                changeTextSize(sortChildBrandTv, sortChildBrandIma, false);
            }
            getPresenter().skuList(String.valueOf(nowCategoryId), brandId, level, String.valueOf(pageIndex), String.valueOf(pageSize));
            sortChildBrandTv.setText(text);
        });
        GridLayoutManager brandFilterManager = new GridLayoutManager(mActivity, 3);
        filterBrandRecycler.setLayoutManager(brandFilterManager);
        filterBrandRecycler.setAdapter(popBrandAdapter);


        typeAdapter = new RecyclerViewNotHeadFootAdapter<ItemListBean>(popItemList, mActivity) {

            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflated without a parent, so the root's layout parameters from the item layout
                // are not applied.
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_sort_one_detail_pop_item2, null));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                // setIsRecyclable(false) keeps these holders out of the recycled pool, so each
                // strip item is bound in its own view.
                holder.setIsRecyclable(false);
                holder.setText(R.id.pop_text_tv, popItemList.get(position).getText());
                TextView textView = (TextView) holder.getView(R.id.pop_text_tv);
                textView.setTextColor(typeIndex == position ? (getResources().getColor(R.color.base_color)) : Color.BLACK);
                textView.setBackgroundResource(typeIndex == position ? R.drawable.shape_goods_type_checked : R.drawable.shape_goods_type_check);
            }
        };

        // Does the same work as the popAdapter click, with the strip as the source. It also
        // updates popAdapter's highlight so both views agree.
        typeAdapter.setOnItemClickListener((v, position) -> {
            ItemListBean itemListBean = popItemList.get(position);
            if (itemListBean == null) {
                return;
            }
            typeIndex = position;
            typeAdapter.notifyDataSetChanged();
            filterIndex = position;
            popAdapter.notifyDataSetChanged();
            filterBrandIndex = 0;
            popBrandAdapter.notifyDataSetChanged();
            String id = itemListBean.getId();
            String text = itemListBean.getText();
            pageIndex = 1;

            brandId = null;
            nowCategoryId = Integer.parseInt(id);
            level = itemListBean.getLevel();
            getPresenter().brandList(id);
            if (position == 0) {
                changeTextSize(sortChildChooseTv, sortChildChooseIma, false);

            } else {
                changeTextSize(sortChildChooseTv, sortChildChooseIma, true);
            }
            getPresenter().skuList(nowCategoryId != -1 ? String.valueOf(nowCategoryId) : null, brandId, level, String.valueOf(pageIndex), String.valueOf(pageSize));

            sortChildChooseTv.setText(text);
        });

        LinearLayoutManager typeRecyclerLayout = new LinearLayoutManager(mActivity);
        typeRecyclerLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecycler.setLayoutManager(typeRecyclerLayout);
        typeRecycler.setAdapter(typeAdapter);

    }

    /**
     * Loads a category's children into the left list and makes the first one current. A null or
     * empty list returns at once, so the left list, filters and SKUs keep showing the previous
     * category. The list is kept by reference in leftViewDataList.
     */
    private void setSortIndex(List<ListBean> childSortTypeList) {
        if (childSortTypeList == null || childSortTypeList.size() <= 0) {
            return;
        }

        for (int i = 0; i < childSortTypeList.size(); i++) {
            ListBean listBean = childSortTypeList.get(i);
            if (i == 0) {
                // queryDetail runs before sortChildChoose below. It sets childSortTypeList, which
                // sortChildChoose reads.
                queryDetail(listBean);
                listBean.setSelect(true);
                nowCategoryId = listBean.getId();
                level = listBean.getLevel();
                selectedSortPos = 0;
            } else {
                listBean.setSelect(false);
            }
        }

        leftViewDataList = childSortTypeList;

        leftListViewAdapter.addList(childSortTypeList);

        sortChildChoose();
        if (childSortTypeList != null && childSortTypeList.size() > 0) {
            // When the first child is the "全部" entry that getCategoryListStatus prepends, the
            // filter header is hidden.
            filterHeadView.setVisibility("全部".equals(childSortTypeList.get(0).getName()) ? View.GONE : View.VISIBLE);
            filterHeadView.setBackgroundResource("全部".equals(childSortTypeList.get(0).getName()) ? R.drawable.shape_goods_menu_type_bg : R.drawable.shape_goods_menu_type_radius_bg);
        }
        sortChildChooseIma.setImageResource(R.drawable.icon_goods_sort_down);
    }

    /**
     * Resets paging and the brand filter, makes data's id and level current, issues the detail
     * requests and greys both filter labels. Callers must pass a non-null bean.
     */
    public void queryDetail(ListBean data) {
        childSortTypeList = data;
        pageIndex = 1;

        brandId = null;
        nowCategoryId = data.getId();
        level = data.getLevel();
        requestDetail();
        changeTextSize(sortChildChooseTv, sortChildChooseIma, false);
        changeTextSize(sortChildBrandTv, sortChildBrandIma, false);
    }

    /**
     * Sets the labels and sends three requests: page pageIndex of SKUs for nowCategoryId with
     * brandId and level, the brand list for the same category, and guidance for mainCategoryId.
     */
    private void requestDetail() {
        if (childSortTypeList == null) {
            return;
        }
        sortChildChooseTv.setText("全部");

        getPresenter().skuList(String.valueOf(nowCategoryId), brandId, level, String.valueOf(pageIndex), String.valueOf(pageSize));
        getPresenter().brandList(String.valueOf(nowCategoryId));
        getPresenter().getCategoryGuidance(String.valueOf(mainCategoryId));
        sortChildBrandTv.setText("品牌筛选");
    }

    /**
     * true paints the label in the base colour and false in #999999. A null text view is ignored.
     */
    private void changeTextSize(TextView textView, ImageView imageView, boolean status) {
        if (textView == null) {
            return;
        }
        if (status) {
            textView.setTextColor(mActivity.getResources().getColor(R.color.base_color));
        } else {
            textView.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
        }
    }


    private void initTab2View() {
        tab2Linear = (LinearLayout) findViewById(R.id.tab2_linear);
        tab2RecyclerView = (RecyclerView) findViewById(R.id.tab2_recycler_view);
    }

    private void initNormalTab2Adapter() {

        sortTab2Adapter = new RecyclerViewNotHeadFootAdapter<PromotionListBean>(tab2ItemListBeans, mActivity) {

            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_sort_include_two_list_item, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                PromotionListBean listBean = tab2ItemListBeans.get(position);
                ImageLoaderProxy.getInstance().displayImage(mActivity, listBean.getTitleUrl(), holder.getImageView(R.id.icon_ima));
                holder.setText(R.id.title, KtStringUtils.isBank(listBean.getTitleName()));
            }
        };
        // Opens the promotion page with its id as text and the category banner type. A null id is
        // sent as the text "null", while the analytics bean is left without an id.
        sortTab2Adapter.setOnItemClickListener((v, position) -> {
            PromotionListBean promotionListBean = tab2ItemListBeans.get(position);
            if (promotionListBean == null) {
                return;
            }
            Intent intent = new Intent(mActivity, ZhuanActivity.class);
            Integer id = promotionListBean.getId();
            intent.putExtra("id", id + "");
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.category.getKey());
            startActivity(intent);
            BuriedPointBean bean = new BuriedPointBean();
            if (id != null) {
                bean.setBannerid(id);
            }
            bean.setBannertype(BuriedPointBean.BANNER_TYPE.category.getKey());
            BuriedPointUtils.instance().exec(bean);
        });
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        tab2RecyclerView.setLayoutManager(layoutManager);
        tab2RecyclerView.setAdapter(sortTab2Adapter);


    }

    private void initStatus2View() {
        mStatus2LeftListView = (RecyclerView) findViewById(R.id.status_2_left_list_view);
        mTitle2 = (TextView) findViewById(R.id.title_2);
        mSwipeLayout2 = (CustomSwipeRefreshView) findViewById(R.id.swipe_layout_2);
        mListItem2 = (RecyclerView) findViewById(R.id.list_item_2);
        // Load-more in the KA list requests pageIndex as it stands, which getKaSkuList has already
        // advanced. Refresh resets it to 1 first.
        mSwipeLayout2.setOnLoadListener(() -> getPresenter().skuKaList(statusListBean == null ? "-1" : (statusListBean.getId() + ""), pageIndex + "", pageSize + ""));
        mSwipeLayout2.setOnRefreshListener(() -> {
            pageIndex = 1;
            getPresenter().skuKaList(statusListBean == null ? "-1" : (statusListBean.getId() + ""), pageIndex + "", pageSize + "");
        });

        findViewById(R.id.search_action).setOnClickListener(v -> startActivity(new Intent(mActivity, SearchActivity.class)));
        findViewById(R.id.search_action_1).setOnClickListener(v -> startActivity(new Intent(mActivity, SearchActivity.class)));
    }

    private void initKaAdapter() {
        sortStatus2IndexAdapter = new RecyclerViewNotHeadFootAdapter<ListBean>(sortStatus2IndexList, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_sort_one_recycler_item, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                ListBean bean = sortStatus2IndexList.get(position);
                ImageView indicatorIma = (ImageView) holder.getView(R.id.indicator_ima);
                View sortChildLinear = holder.getView(R.id.sort_child_linear);
                int textBgSelectStatus = unSelectColorRes;
                indicatorIma.setVisibility(View.INVISIBLE);
                if (bean.isSelect()) {
                    textBgSelectStatus = selectColorRes;
                    indicatorIma.setVisibility(View.VISIBLE);
                }
                sortChildLinear.setBackgroundColor(textBgSelectStatus);
                holder.setText(R.id.index_text_tv, KtStringUtils.isBank(bean.getName()));
            }
        };
        // Selecting a KA category marks only that row, shows its name as the title and requests
        // its page 1.
        sortStatus2IndexAdapter.setOnItemClickListener((v, position) -> {
            pageIndex = 1;
            statusListBean = sortStatus2IndexList.get(position);
            for (ListBean bean : sortStatus2IndexList) {
                bean.setSelect(false);
            }
            statusListBean.setSelect(true);
            mTitle2.setText(KtStringUtils.isBank(statusListBean.getName()));
            sortStatus2IndexAdapter.addList(sortStatus2IndexList);
            getPresenter().skuKaList(statusListBean == null ? "-1" : (statusListBean.getId() + ""), pageIndex + "", pageSize + "");
        });
        LinearLayoutManager sortStatus2IndexRecyclerLayout = new LinearLayoutManager(mActivity);
        mStatus2LeftListView.setLayoutManager(sortStatus2IndexRecyclerLayout);
        mStatus2LeftListView.setAdapter(sortStatus2IndexAdapter);


        kaSkuListAdapter = new SortAdapter(kaSkuList, mActivity, getPresenter());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mListItem2.setLayoutManager(linearLayoutManager);
        mListItem2.setAdapter(kaSkuListAdapter);


    }

    @Override
    public void onClick(View view) {
        // Only the child-category choose row is handled. Opening the panel rebuilds the child
        // items from childSortTypeList, and both the open and close paths rebuild the brand items
        // from the last brandList.
        if (R.id.sort_child_choose_linear == view.getId()) {
            filterRecycler.setVisibility(View.VISIBLE);
            if (mFilterView.getVisibility() == View.GONE || mFilterView.getVisibility() == View.INVISIBLE) {
                sortChildChoose();
                mFilterView.setVisibility(View.VISIBLE);
                sortChildChooseIma.setImageResource(R.drawable.icon_goods_sort_up);
            } else {
                mFilterView.setVisibility(View.GONE);
                sortChildChooseIma.setImageResource(R.drawable.icon_goods_sort_down);
            }
            filterBrandRecycler.setVisibility(View.VISIBLE);

            initPopBrandData();

        }

    }

    /**
     * Rebuilds brand filter items from brandList and puts a "-1" "全部" entry first. For example,
     * two brands give three items, with the "-1" entry at index 0. An empty brandList leaves only
     * that entry.
     */
    private void initPopBrandData() {
        popBrandItemList.clear();
        for (BrandListBean d : brandList) {
            ItemListBean itemListBean = new ItemListBean();
            itemListBean.setId(String.valueOf(d.getId()));
            itemListBean.setText(d.getBrandName());
            popBrandItemList.add(itemListBean);
        }
        ItemListBean itemListBean = new ItemListBean();
        itemListBean.setId("-1");
        itemListBean.setText("全部");
        popBrandItemList.add(0, itemListBean);
        popBrandAdapter.addList(popBrandItemList);
    }

    /**
     * Rebuilds the child filter from childSortTypeList's children, skipping null entries. A "全部"
     * entry is put first. Its id and level come from the selected left row, or it keeps id "-1"
     * and the default level if no row is selected. For example, a selected row with id 12 and
     * level 2 gives the entry id "12" and level 2.
     */
    private void sortChildChoose() {

        List<ListBean> childSortTypeLists = childSortTypeList.getChildCategory();
        popItemList.clear();

        for (ListBean d : childSortTypeLists) {

            if (d == null) {
                continue;
            }

            ItemListBean itemListBean = new ItemListBean();
            itemListBean.setId(String.valueOf(d.getId()));
            itemListBean.setText(d.getName());
            itemListBean.setLevel(d.getLevel());
            popItemList.add(itemListBean);
        }
        ItemListBean itemListBeanFull = new ItemListBean();
        itemListBeanFull.setId("-1");

        itemListBeanFull.setText("全部");
        for (ListBean bean : leftViewDataList) {
            if (bean.isSelect()) {
                itemListBeanFull.setId(String.valueOf(bean.getId()));
                itemListBeanFull.setLevel(bean.getLevel());
                break;
            }
        }

        popItemList.add(0, itemListBeanFull);
        popAdapter.addList(popItemList);
        typeAdapter.addList(popItemList);
        isSelectView = 0;

        sortChildChooseIma.setImageResource(R.drawable.icon_goods_sort_down);
    }

    @Override
    public void getError(String message) {
        ToastUtil.showShortToast(message);
    }

    @Override
    public SortPresenter createPresenter() {
        return new SortPresenter(mActivity);
    }

    @Override
    public void getSkuList(SkuResponse response) {
        swipeLayout.dissmissLoading();
        // An empty result is handled by page. On page 1, the empty state and an empty list are
        // shown, isBottom is set, and the next-category button is shown unless this is the last
        // left row. On later pages, the fragment moves straight to the next subcategory if there
        // is one.
        if (response == null || response.getSkuList().isEmpty()) {
            if (pageIndex == 1) {
                categoryNoDataView.setVisibility(View.VISIBLE);
                normalSkuListAdapter.addList(new ArrayList<>());
                isBottom = true;

                if (leftListViewAdapter.getItemCount() - 1 == selectedSortPos) {
                    categoryNextTextView.setVisibility(View.GONE);
                } else {
                    categoryNextTextView.setVisibility(View.VISIBLE);
                }
            } else if (selectedSortPos + 1 < leftViewDataList.size()) {
                leftViewDataList.get(selectedSortPos).setSelect(false);
                pageIndex = 1;
                selectedSortPos++;
                if (selectedSortPos < leftViewDataList.size()) {
                    leftListItemClick(selectedSortPos);
                }
            }
            return;
        }
        categoryNoDataView.setVisibility(View.GONE);
        List<SkuListBean> skuList = response.getSkuList();
        if (skuList == null) {
            skuList = new ArrayList<>();
        }
        // removeDisEnable3 filters the page before it is merged. The count compared with the total
        // below is therefore the number of items kept.
        List<SkuListBean> listBeanList = SkuListRemoveDisEnable.removeDisEnable3(skuList);

        // On page 1 a new list is started with a top-marker bean, so the old rows are dropped
        // instead of being appended to.
        if (pageIndex <= 1) {
            normalSkuList = new ArrayList<>();
            SkuListBean skuListBean = new SkuListBean();
            skuListBean.setTop(true);
            normalSkuList.add(skuListBean);
        }
        normalSkuList.addAll(listBeanList);


        // Total is compared with the size minus the top marker. For example, with a total of 45
        // and pages of 20, the third page brings the list to 46, which matches 45 + 1, so the
        // bottom marker is added and isBottom is set.
        if (response.getTotal() == normalSkuList.size() - 1) {
            MyLog.e("到底了");
            SkuListBean skuListBean = new SkuListBean();
            skuListBean.setBottom(true);
            normalSkuList.add(skuListBean);
            isBottom = true;
        } else {
            isBottom = false;
        }


        normalSkuListAdapter.addList(normalSkuList);


        // The next page number is advanced only after a non-empty page. Empty later pages reset it
        // through leftListItemClick instead.
        pageIndex++;


    }

    @Override
    public void getKaSkuList(SkuResponse response) {
        mSwipeLayout2.dissmissLoading();
        // The KA list has no bottom marker and does not move to the next category. An empty
        // response shows the empty state with the next button hidden.
        if (response == null || response.getContent().isEmpty()) {
            categoryNoDataView.setVisibility(View.VISIBLE);
            categoryNextTextView.setVisibility(View.GONE);
            kaSkuListAdapter.addList(new ArrayList<>());
            return;
        }
        categoryNoDataView.setVisibility(View.GONE);
        List<SkuListBean> content = response.getContent();
        if (content != null && content.size() > 0) {
            MyLog.e("PageIndex= " + pageIndex);
            MyLog.e("Total=" + content.size());
            List<SkuListBean> listBeanList = SkuListRemoveDisEnable.removeDisEnable3(content);

            if (pageIndex <= 1) {
                kaSkuList = new ArrayList<>();
                SkuListBean skuListBean = new SkuListBean();
                skuListBean.setTop(true);
                kaSkuList.add(skuListBean);
            }
            kaSkuList.addAll(listBeanList);
            pageIndex++;
            kaSkuListAdapter.addList(kaSkuList);
        }
    }

    @Override
    public void getMoreSpecification(List<SkuCorrelationBean> specList) {
        normalSkuListAdapter.setMoreSpecList(specList);
        normalSkuListAdapter.notifyDataSetChanged();
    }

    /**
     * Shows tab 1 and gives each top category a synthetic first child named "全部". That child
     * copies the parent's id and level and has an empty child list, so a parent with id 5 and
     * children [A, B] becomes [全部(5), A, B]. The received beans are changed in place, and
     * selectTab then picks the starting category.
     */
    @Override
    public void getCategoryListStatus(List<ListBean> titleIndexList) {
        tab1Linear.setVisibility(View.VISIBLE);
        if (titleIndexList != null) {
            for (ListBean d : titleIndexList) {
                if (d != null) {
                    List<ListBean> listTemp = new ArrayList<>();
                    ListBean bean = new ListBean();
                    bean.setId(d.getId());
                    bean.setName("全部");
                    bean.setLevel(d.getLevel());
                    bean.setChildCategory(new ArrayList<>());
                    listTemp.add(bean);
                    List<ListBean> childCategory = d.getChildCategory();
                    if (childCategory != null) {
                        listTemp.addAll(childCategory);
                    }
                    d.setChildCategory(listTemp);
                }
            }
            this.titleIndexList = titleIndexList;
            if (this.titleIndexList.size() > 0) {
                ListBean listBean = this.titleIndexList.get(0);
                listBean.setSelect(true);
                // Selects the first category for now. selectTab below can move the selection to
                // the category that the host activity requests.
                mainCategoryId = listBean.getId();
                leftViewDataList = titleIndexList.get(0).getChildCategory();
            }
            titleIndexAdapter.addList(this.titleIndexList);

            selectTab();
        }
    }

    @Override
    public void getHeadImaUrL(HeadImaBean data) {
        if (data != null) {
            headImaType = data.getType();
            headImaProductionType = data.getBrandProductId();
            headImaUrl = data.getPicUrl();
            headIma.setVisibility(View.VISIBLE);
            ImageLoaderProxy.getInstance().displayImage(getActivity(), data.getPicUrl(), headIma);
        } else {
            headIma.setVisibility(View.GONE);
        }

    }


    @Override
    public void brandList(BrandListResponse response) {
        // An empty or missing response clears the stored brands, leaving only the "-1" entry after
        // the rebuild.
        if (response != null && response.getBrandList() != null && response.getBrandList().size() > 0) {
            brandList = response.getBrandList();
        } else {
            brandList.clear();
        }
        initPopBrandData();
    }

    @Override
    public void addCartSuccess(ShoppingStatusNum data) {
        // The badge count stays 0 when data is null. The saved value is then 0 even though the
        // success toast still shows.
        int cartNum = 0;
        if (data != null) {
            cartNum = data.getQuantity();
            refreshData(data.getOrderItems());
        }
        MyLog.e("addShoppingSuccess----->   ");
        ToastUtil.showShortToast("添加购物车成功");

        saveCartNum(cartNum);
    }

    /**
     * Updates quantities in the adapter of the layout chosen by the same attribution test as
     * initData.
     */
    private void refreshData(List<OrderItemBean> orderItems) {
        User userInfo = UserUtils.getUserInfo();
        if (userInfo != null && "1".equals(userInfo.getAttribution())) {
            kaSkuListAdapter.setDetailNum(orderItems);

        } else {
            normalSkuListAdapter.setDetailNum(orderItems);
        }
    }

    @Override
    public void getPromotionList(PromotionListResponse response) {
        // A null response or null content leaves the previous promotions on screen.
        if (response == null) {
            return;
        }
        List<PromotionListBean> content = response.getContent();
        if (content == null) {
            return;
        }
        tab2ItemListBeans.clear();
        tab2ItemListBeans.addAll(content);
        sortTab2Adapter.addList(tab2ItemListBeans);
        if (content.size() > 0) {
            content.get(0).setSelect(true);
        }


    }

    @Override
    public void getKaCategoryListStatus(List<ListBean> sortStatus2IndexList) {
        // Selects the first KA category and requests its SKUs. pageIndex is not reset here, so
        // this is page 1 only while no earlier KA page has been loaded.
        if (sortStatus2IndexList != null) {
            this.sortStatus2IndexList = sortStatus2IndexList;
            sortStatus2IndexAdapter.addList(this.sortStatus2IndexList);
            if (this.sortStatus2IndexList != null && this.sortStatus2IndexList.size() > 0) {
                statusListBean = this.sortStatus2IndexList.get(0);
                getPresenter().skuKaList(statusListBean == null ? "-1" : (statusListBean.getId() + ""), String.valueOf(pageIndex), String.valueOf(pageSize));
                mTitle2.setText(KtStringUtils.isBank(statusListBean.getName()));
                statusListBean.setSelect(true);
            }

        }
    }


    /**
     * Saves the count to the "cart_tip" preference and posts HomeCardNumRefresh. This fragment's
     * own subscription then reads the value back into the badge.
     */
    private void saveCartNum(int cartNum) {
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", cartNum);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }

    /**
     * Pull-to-refresh moves to the previous subcategory when there is one. For example,
     * selectedSortPos 2 becomes 1, and row 1 is loaded through leftListItemClick. At position 0 it
     * reloads page 1 of the current category. The clamp keeps the index inside the list if the
     * list has shrunk.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;

        if (selectedSortPos >= leftViewDataList.size()) {
            selectedSortPos = leftViewDataList.size() - 1;
        }

        if (selectedSortPos > 0) {
            leftViewDataList.get(selectedSortPos).setSelect(false);
            selectedSortPos--;
            leftViewDataList.get(selectedSortPos).setSelect(true);
            leftListItemClick(selectedSortPos);
            return;
        }

        toggleHeadline();
        getPresenter().skuList(String.valueOf(nowCategoryId), brandId, level, String.valueOf(pageIndex), String.valueOf(pageSize));
        MyLog.e("刷新跳转上一个分类");
    }

    /**
     * When the current subcategory is finished, load-more moves to the next row in the left list.
     * At the last row it only dismisses the loading indicator. Otherwise it requests page
     * pageIndex of the current category.
     */
    @Override
    public void onLoad() {
        if (selectedSortPos < leftViewDataList.size()) {
            if (isBottom) {
                if (selectedSortPos + 1 >= leftViewDataList.size()) {
                    swipeLayout.dissmissLoading();
                    return;
                }
                leftViewDataList.get(selectedSortPos).setSelect(false);
                pageIndex = 1;
                selectedSortPos++;
                if (selectedSortPos < leftViewDataList.size()) {
                    leftListItemClick(selectedSortPos);
                    return;
                }
            }
            toggleHeadline();
            getPresenter().skuList(String.valueOf(nowCategoryId), brandId, level, String.valueOf(pageIndex), String.valueOf(pageSize));
            MyLog.e("滑动加载更多数据");
        }
    }

    /**
     * Chooses the starting top category. If the host reports isUser, the title whose id equals
     * getFenleiId is chosen; when several match, the last one wins, and when none match, index 0
     * is used. The chosen category's children are loaded and the title row scrolls to it.
     */
    private void selectTab() {
        if (titleIndexList == null || titleIndexList.isEmpty()) {
            return;
        }
        int pos = 0;
        for (int i = 0; i < titleIndexList.size(); i++) {
            ListBean listBean = titleIndexList.get(i);
            listBean.setSelect(false);
            if (mActivity.isUser()) {
                if (mActivity.getFenleiId() == listBean.getId()) {
                    pos = i;
                }
            } else {
                pos = 0;
            }
        }
        ListBean listBean = titleIndexList.get(pos);
        listBean.setSelect(true);
        titleIndexAdapter.addList(titleIndexList);
        setSortIndex(listBean.getChildCategory());
        indexTitleRecycler.smoothScrollToPosition(pos);
    }

    /**
     * 开关ProgressBar（单位： 商品列表，列表刷新和加载动画）
     *
     * @param on true 开， false 关
     */
    @Override
    public void toggleProgressBar(boolean on) {
        if (on) {
            llLoading.setVisibility(View.VISIBLE);
        } else {
            llLoading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 开关底部明线（滑动到底部，列表中加入明线）
     *
     * @param visible true 开， false 关
     */
    @Override
    public void toggleBaseline(boolean visible) {
        // The lookup only searches the rows currently attached to the list, so it finds the
        // baseline view only while that row is on screen.
        View v = listItem.findViewById(R.id.tx_lv_baseline);
        if (visible) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 开关上一个提示文本 （列表中数据，上个分类名称，加在在指定 itemView 中）
     */
    @Override
    public void toggleHeadline() {
        // The previous subcategory's name is passed to the adapter so rows bound later can show
        // it. The headline views are also updated directly when they are currently attached. For
        // example, at position 2 the text uses row 1's name.
        if (selectedSortPos > 0) {
            String name = leftViewDataList.get(selectedSortPos - 1).getName();
            normalSkuListAdapter.setLastSort(name);
        }
        View v = listItem.findViewById(R.id.fl_headline);
        TextView tv = listItem.findViewById(R.id.tx_lv_headline);

        if (v == null || tv == null) {
            return;
        }

        if (selectedSortPos == 0) {
            v.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
            String lastSortName = leftViewDataList.get(selectedSortPos - 1).getName();
            tv.setText(String.format("下拉查看上个分类%s", lastSortName));
            MyLog.e(String.format("下拉查看上个分类%s", lastSortName));
        }
    }

    @SuppressLint("CheckResult")
    private void initRxBus() {
        // A SortItemOneDetailRefresh event resets paging and reruns initData, which rebuilds the
        // adapters and requests the categories again.
        RxBus.getInstance().toObservable(DISPOSABLE, SortItemOneDetailRefresh.class, item -> {
            pageIndex = 1;
            initData();
        });
        // A CommonCategoryListResponse event switches to tab 1 through a simulated click, then
        // reselects the top category from the host's current values.
        RxBus.getInstance().toObservable(DISPOSABLE, CommonCategoryListResponse.class, item -> {
            tab1Tv.performClick();
            selectTab();
        });
        // Reloads the badge from the preference that saveCartNum writes. The count is not read
        // from the event.
        RxBus.getInstance().toObservable(DISPOSABLE, HomeCardNumRefresh.class, item -> {
            if (card_num != null && item != null) {
                int cartNum = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
                card_num.setText(KtStringUtils.isBank(cartNum));
            }
        });
    }
}
