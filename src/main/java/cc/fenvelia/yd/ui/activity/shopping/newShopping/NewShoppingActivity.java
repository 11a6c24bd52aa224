/*
 * Shows a paged list of new products with pull-to-refresh, load-more, add-to-cart and a cart count
 * badge. Refresh resets pageIndex to 0 and load-more increments it; both then call the presenter's
 * getGoodFoodList. Results arrive in getHotSellingList, which replaces or extends skuList, filters
 * it and hands it to the adapter. The cart count is stored under the "cart_tip" preference and
 * broadcast as a HomeCardNumRefresh event on RxBus. This activity posts that event after adding to
 * the cart and also listens for it to update its own badge.
 */
package cc.fenvelia.yd.ui.activity.shopping.newShopping;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.adapter.NewShoppingDetailAdapter;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellResponse;
import cc.fenvelia.yd.ui.activity.shopping.newShopping.mvp.NewShoppingPresenter;
import cc.fenvelia.yd.ui.activity.shopping.newShopping.mvp.NewShoppingView;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.SkuListRemoveDisEnable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.wight.ToastUtil;

public class NewShoppingActivity extends BaseMvpActivity<NewShoppingView, NewShoppingPresenter> implements NewShoppingView {

    private LinearLayout ll_fctitlebar_left;
    private TextView tv_fctitlebar_title;
    private TextView card_num;

    private RecyclerView mListItem;
    private SmartRefreshLayout mRefreshLayout;
    private List<SellWellBean> skuList = new ArrayList<>();
    private NewShoppingDetailAdapter detailAdapter = null;
    /**
     * initView overwrites both colours with resource values.
     */
    private int white = 0xffffff;
    private int black = 0X333333;
    private ImageView mHeadIma;
    private int pageSize = 20;
    /**
     * Zero-based page number; 0 means results replace skuList, and any higher value means they are
     * appended.
     */
    private int pageIndex = 0;
    /**
     * Passed to the adapter; stays "" when the intent has no "type" extra.
     */
    private String type = "";

    @Override
    protected int getLayoutId() {
        // Starts the badge subscription and reads the intent extra while the layout id is being
        // looked up.
        initRxBus();
        initIntent();
        return R.layout.activity_sell_well;
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("type"))
            type = intent.getStringExtra("type");
    }

    @SuppressLint("CheckResult")
    private void initRxBus() {
        // The handler takes the count from the "cart_tip" preference, not from the event, and
        // skips the update while card_num is still unset.
        RxBus.getInstance().toObservable(DISPOSABLE, HomeCardNumRefresh.class, refresh -> {
            if (card_num != null && refresh != null) {
                int num = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
                card_num.setText(KtStringUtils.isBank(num));
            }
        });
    }

    @Override
    protected void initView() {
        white = getResources().getColor(R.color.white);
        black = getResources().getColor(R.color.color_FF333333);
        ll_fctitlebar_left = findViewById(R.id.ll_fctitlebar_left);
        ll_fctitlebar_left.setOnClickListener(view -> finish());
        tv_fctitlebar_title = findViewById(R.id.tv_fctitlebar_title);
        tv_fctitlebar_title.setText("味之云新品");
        card_num = findViewById(R.id.card_num);
        // Opening the cart also finishes this screen.
        findViewById(R.id.view_num).setOnClickListener((v) -> {
            startActivity(new Intent(mActivity, CartActivity.class));
            finish();
        });
        mHeadIma = findViewById(R.id.head_ima);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mListItem = findViewById(R.id.list_item);


        // Resetting to page 0 makes getHotSellingList replace the list rather than append to it.
        mRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            pageIndex = 0;
            getPresenter().getGoodFoodList(String.valueOf(pageIndex), String.valueOf(pageSize));
        });
        // The index is raised before the request; getError lowers it again if this load fails.
        mRefreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            pageIndex += 1;
            getPresenter().getGoodFoodList(String.valueOf(pageIndex), String.valueOf(pageSize));
        });
        initDetailAdapter();
        mListItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mListItem.setAdapter(detailAdapter);
        // Ends any refresh or load-more indicator before the first data arrives.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();


    }

    private void initDetailAdapter() {
        // The adapter receives the current skuList reference, but getHotSellingList later
        // reassigns skuList, so new data reaches the adapter only through addList.
        detailAdapter = new NewShoppingDetailAdapter(skuList, mActivity, getPresenter(), type);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resubmits the current list whenever the screen becomes visible again.
        if (detailAdapter != null) detailAdapter.addList(skuList);
    }

    @Override
    protected void initData() {
        getPresenter().getGoodFoodList(String.valueOf(pageIndex), String.valueOf(pageSize));
        // Sets the badge from the stored count after a 1000 ms delay, using a Handler on the
        // thread that runs initData.
        new Handler().postDelayed(() -> card_num.setText(KtStringUtils.isBank(SimplePreference.getPreference(mActivity).getInt("cart_tip", 0))), 1000);
    }

    @Override
    public NewShoppingPresenter createPresenter() {
        return new NewShoppingPresenter(mActivity);
    }

    @Override
    public void addCartSuccess(ShoppingStatusNum response) {
        // With a null response, the toast still shows and the badge is set and saved as 0.
        int num = 0;
        if (null != response) {
            num = response.getQuantity();
            refreshData(response.getOrderItems());
        }
        ToastUtil.showShortToast("添加成功");
        // Saving and then posting the event also triggers this activity's own RxBus handler, which
        // reads the same value back.
        saveCartNum(num);
        card_num.setText(KtStringUtils.isBank(num));
    }


    private void refreshData(List<OrderItemBean> orderItems) {
        detailAdapter.setDetailNum(orderItems);
    }

    @Override
    public void getHotSellingList(SellWellResponse response) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (null != response) {
            List<SellWellBean> list = response.getContent();
            // An empty page after the first is ignored as the end of the data, while an empty
            // first page clears the list. For example, pageIndex 0 with [] empties the list;
            // pageIndex 2 with [] changes nothing. A null list is always ignored.
            if (list != null && (list.size() > 0 || pageIndex == 0)) {
                if (pageIndex > 0) {
                    skuList.addAll(list);
                } else {
                    skuList = list;
                }

                // The filtered list becomes skuList, so the next page is appended to the
                // already-filtered items.
                skuList = SkuListRemoveDisEnable.removeDisEnable(skuList);
                detailAdapter.addList(skuList);
            }
        }
    }

    @Override
    public void getError(String e) {
        // Only a failed load-more rolls the index back. For example, if loading page 3 fails,
        // pageIndex returns to 2 and the next load-more asks for 3 again. A failed refresh keeps
        // 0.
        if (mRefreshLayout.isLoading() && pageIndex > 0) {
            pageIndex -= 1;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (e != null) ToastUtil.showShortToast(e);
    }

    /**
     * Persists the count for other screens and notifies every HomeCardNumRefresh subscriber.
     */
    private void saveCartNum(int num) {
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", num);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }


}
