/*
 * Shows a paged list of special offer items and a cart badge count, driven by
 * SpecialOfferPresenter. Refresh and load-more gestures set pageIndex and ask the presenter for a
 * page. getHotSellingList merges each page into skuList, filters it, hands it to the adapter, then
 * posts "empty" or "data" to statusBus. Adding an item to the cart ends in addCartSuccess, which
 * stores the count under the cart_tip preference and broadcasts HomeCardNumRefresh so that
 * subscribers, this screen included, re-read it. type must be read from the intent before the
 * adapter is built, because the adapter receives it only once.
 */
package cc.fenvelia.yd.ui.activity.shopping.SpecialOffer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.adapter.SpecialOfferDetailAdapter;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.shopping.NoContentActivity;
import cc.fenvelia.yd.ui.activity.shopping.SpecialOffer.mvp.SpecialOfferPresenter;
import cc.fenvelia.yd.ui.activity.shopping.SpecialOffer.mvp.SpecialOfferView;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.SkuListRemoveDisEnable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.wight.ToastUtil;

public class SpecialOfferActivity extends NoContentActivity<SpecialOfferView, SpecialOfferPresenter> implements SpecialOfferView {

    private LinearLayout ll_fctitlebar_left;
    private TextView tv_fctitlebar_title;
    private TextView card_num;

    private ImageView mHeadIma;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mListItem;
    private List<SellWellBean> skuList = new ArrayList<>();
    private SpecialOfferDetailAdapter detailAdapter = null;
    /**
     * Fixed page size sent with every request. pageIndex is zero-based and goes out as the page
     * query value.
     */
    private int pageSize = 20;
    private int pageIndex = 0;

    private String id = "";

    /**
     * Null when the launching intent has no type extra. It is passed to the adapter only once, at
     * construction.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        // type has to be set before initDetailAdapter runs, because the adapter takes it only at
        // construction and never re-reads it.
        initRxBus();
        initIntent();
        return R.layout.activity_sell_well;
    }

    @SuppressLint("CheckResult")
    private void initRxBus() {
        // The subscription is tied to DISPOSABLE. Each event makes the badge re-read cart_tip (0
        // when unset) rather than carrying the count itself. The null check covers events that
        // arrive before initView has found the badge view.
        RxBus.getInstance().toObservable(DISPOSABLE, HomeCardNumRefresh.class, homeCardNumRefresh -> {
            if (card_num != null) {
                if (homeCardNumRefresh != null) {
                    int num = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
                    card_num.setText(KtStringUtils.isBank(num));
                }
            }
        });
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
    }

    @Override
    protected void initView() {
        super.initView();

        ll_fctitlebar_left = findViewById(R.id.ll_fctitlebar_left);
        ll_fctitlebar_left.setOnClickListener(view -> {
            finish();
        });
        tv_fctitlebar_title = findViewById(R.id.tv_fctitlebar_title);
        tv_fctitlebar_title.setText("实惠又好用");
        card_num = findViewById(R.id.card_num);
        // Opening the cart also closes this screen.
        findViewById(R.id.view_num).setOnClickListener(view -> {
            startActivity(new Intent(mActivity, CartActivity.class));
            finish();
        });

        mHeadIma = findViewById(R.id.head_ima);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mListItem = findViewById(R.id.list_item);

        // A pull to refresh restarts from page 0, so getHotSellingList replaces the list instead
        // of appending to it.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 0;
            getPresenter().getSkuList(String.valueOf(pageIndex), String.valueOf(pageSize));
        });
        // The index advances before the request, so getHotSellingList sees pageIndex > 0 and
        // appends. For example, after page 0 returns 20 items, load more requests page "1" with
        // size "20", and the list grows to 40 before filtering.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex = pageIndex + 1;
            getPresenter().getSkuList(String.valueOf(pageIndex), String.valueOf(pageSize));
        });
        initDetailAdapter();
        mListItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mListItem.setAdapter(detailAdapter);

        // Clears any indicator still running before the first request is made.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

    }

    private void initDetailAdapter() {
        detailAdapter = new SpecialOfferDetailAdapter(skuList, mActivity, getPresenter(), type);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after initView. On each resume it is given the current skuList
        // again.
        if (detailAdapter != null) {
            detailAdapter.addList(skuList);
        }
    }

    @Override
    protected void initData() {
        getPresenter().getSkuList(String.valueOf(pageIndex), String.valueOf(pageSize));
        // Handler() binds to the calling thread's looper. One second later the badge shows the
        // stored cart_tip value. This relies on initView having already assigned card_num.
        new Handler().postDelayed(() -> {
            int num = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
            card_num.setText(KtStringUtils.isBank(num));
        }, 1000);
    }

    @Override
    public SpecialOfferPresenter createPresenter() {
        return new SpecialOfferPresenter(mActivity);
    }

    @Override
    public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
        // Falls back to 0 when the response is null, so both the stored count and the badge become
        // 0.
        int num = 0;
        if (shoppingStatusNum != null) {
            num = shoppingStatusNum.getQuantity();
            refreshData(shoppingStatusNum.getOrderItems());
        }
        ToastUtil.showShortToast("添加成功");
        // Saving also posts HomeCardNumRefresh, which makes this screen's own subscriber set the
        // same text again.
        saveCartNum(num);
        card_num.setText(KtStringUtils.isBank(num));
    }

    private void refreshData(List<OrderItemBean> orderItems) {
        detailAdapter.setDetailNum(orderItems);
    }

    @Override
    public void getError(String msg) {

    }

    @Override
    public void getHotSellingList(SellWellResponse sellWellResponse) {
        // The indicators stop first, so they end even when the response is null or has no items.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (sellWellResponse != null) {
            List<SellWellBean> skuList = sellWellResponse.getSkuList();
            if (skuList != null && skuList.size() > 0) {
                // Load-more pages are appended. Page 0 replaces the list with the response's own
                // list object.
                if (pageIndex > 0) {
                    this.skuList.addAll(skuList);
                } else {
                    this.skuList = skuList;
                }
                // The whole merged list is filtered again on every page, and the result becomes
                // the new skuList handed to the adapter.
                this.skuList = SkuListRemoveDisEnable.removeDisEnable(this.skuList);
                detailAdapter.addList(this.skuList);
            }
        }
        // The status is decided from the accumulated list. An empty later page therefore still
        // shows "data" if earlier pages had items.
        if (this.skuList.isEmpty()) {
            statusBus.post("empty");
        } else {
            statusBus.post("data");
        }
    }

    private void saveCartNum(int num) {
        // The count is persisted before the event is posted, because subscribers read it back from
        // the preference.
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", num);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }

}
